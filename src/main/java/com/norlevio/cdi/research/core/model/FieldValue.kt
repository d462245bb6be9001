/*
 * State of one form field: its text, labelInt, validation and focus flags, and input kind. Only
 * value can change in place; other changes need a copy. Error text comes from the attached
 * validator.
 */
package com.norlevio.cdi.research.core.model

import android.content.Context
import com.norlevio.cdi.research.core.utils.validators.common.IValidator

data class FieldValue(
    var value: String,
    val labelInt: Int,
    val errorString: String? = null,
    val validator: IValidator,
    val valid: Boolean = true,
    val invalid: Boolean = false,
    val fieldName: String,
    val requestFocus: Boolean = false,
    val focused: Boolean = false,
    val forceUpdate: Boolean = false,
    val fieldType: FieldValueType = FieldValueType.TextFieldValue()
) {
    /**
     * Asks the validator for its error, so it does not read errorString.
     */
    fun getError(context: Context) = validator.getError(context)
}
