/*
 * Sealed set of input kinds for a form field. Each subtype passes a numeric type code and a focus
 * flag to the base class, so callers can branch either on the code or on the subtype. Choose and
 * date fields are not focusable, while text fields are.
 */
package com.norlevio.cdi.research.core.model

import android.text.InputFilter
import android.text.InputType
import android.view.inputmethod.EditorInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

sealed class FieldValueType(
    val type: Int,
    val focusable: Boolean = true
) {
    data class TextFieldValue(
        val inputType: Int = InputType.TYPE_CLASS_TEXT,
        val imeAction: Int = EditorInfo.IME_ACTION_NEXT,
        val filters: List<InputFilter> = emptyList(),
        val prefix: String? = null,
        val suffix: String? = null
    ) : FieldValueType(TEXT_TYPE)

    data class ChooseFieldValue(
        val entries: List<String>
    ) : FieldValueType(CHOOSE_TYPE, false)

    data class DateType(
        val minDate: Date? = null,
        val maxDate: Date? = null,
        val dateFormat: SimpleDateFormat = SimpleDateFormat(DATE_NO_TIME_FORMAT, Locale.getDefault())
    ) : FieldValueType(DATE_TYPE, false)

    companion object {
        const val TEXT_TYPE = 0
        const val CHOOSE_TYPE = 1
        const val DATE_TYPE = 2
        const val NAVIGATE_TYPE = 3
    }
}
