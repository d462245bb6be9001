/*
 * A contract that pairs a string check with an error message resolved through a Context.
 */
package com.norlevio.cdi.research.core.utils.validators.common

import android.content.Context

interface IValidator {
    fun isValid(text: String): Boolean
    fun getError(context: Context): String
}
