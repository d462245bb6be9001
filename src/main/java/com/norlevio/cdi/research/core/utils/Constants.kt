/*
 * Holds string constants shared across the app: a refresh action name and support contact details.
 */
package com.norlevio.cdi.research.core.utils

/**
 * General constants
 */
class Constants {

    companion object {
        val ACTION_REFRESH_PETS = "ACTION_REFRESH_PETS"

        val SUPPORT_EMAIL = "support@petapp.example"

        val SUPPORT_PHONE_NUMBER = "07700900000"
    }

}
