/*
 * Validates a string against the Android platform's phone number pattern and gives a localized
 * error message for when it fails.
 */
package com.norlevio.cdi.research.core.utils.validators

import android.content.Context
import android.util.Patterns

import com.norlevio.cdi.research.core.R
import com.norlevio.cdi.research.core.utils.validators.common.IValidator

class PhoneNumberValidator() : IValidator {

    override fun isValid(text: String): Boolean {
        // matches() needs the whole string to fit the pattern, not just part of it.
        return Patterns.PHONE.matcher(text).matches()
    }

    override fun getError(context: Context): String {
        return context.getString(R.string.error_invalid_phone_number)
    }
}
