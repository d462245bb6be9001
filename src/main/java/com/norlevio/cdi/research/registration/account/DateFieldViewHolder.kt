/*
 * Binds one date field of a form list to an edit text that opens a date picker when clicked. The
 * picked day is formatted with the field type's date format and written into the text. The watcher
 * added in init then reports that text under the current field name. bind clears fieldName first
 * and sets it last, so the value that bind writes itself is not reported as an edit.
 */
package com.norlevio.cdi.research.registration.account

import android.view.View
import androidx.fragment.app.DialogFragment
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.model.FieldValueType
import com.norlevio.cdi.research.core.view.NorlevioEditText
import com.norlevio.cdi.research.databinding.VhRegisterFieldBinding
import com.norlevio.cdi.research.utils.AppStatus
import java.util.Calendar
import java.util.Date

internal class DateFieldViewHolder(
    binding: VhRegisterFieldBinding,
    private val afterEditing: (String) -> Unit,
    private val textChange: (value: String, tag: String) -> Unit,
    private val showChooseDialog: (DialogFragment) -> Unit,
) : FieldValueViewHolder(binding.root) {

    private val norlevioEditText: NorlevioEditText = binding.vhRegisterNorlevioEditText

    /** The field this row shows now; null while bind sets the shown value. */
    private var fieldName: String? = null

    init {
        // One watcher for the row's life: a recycled row reports under the field it shows now.
        norlevioEditText.addTextWatcher { s: String -> fieldName?.let { textChange(s, it) } }
    }

    override fun bind(item: FieldValue, position: Int) {
        fieldName = null
        // The cast throws ClassCastException if this holder is bound to an item that is not a date
        // type.
        val fieldType = item.fieldType as FieldValueType.DateType
        norlevioEditText.setLabelField(labelRes = item.labelInt)
        norlevioEditText.setText(item.value)
        if (!item.valid) {
            norlevioEditText.setError(item.getError(itemView.context))
        } else if (item.errorString != null) {
            norlevioEditText.setError(item.errorString ?: "")
        }
        norlevioEditText.setOnClickListener { v: View? ->
            val chooserDialog = DatePickerDialog.newInstance { _: DatePickerDialog?, year: Int, month: Int, dayOfMonth: Int ->
                val format = fieldType.dateFormat
                // The calendar starts from the current moment, so only year, month and day come
                // from the picker; month arrives zero-based like Calendar.MONTH and is stored
                // unchanged.
                val c = Calendar.getInstance()
                c[Calendar.YEAR] = year
                c[Calendar.MONTH] = month
                c[Calendar.DAY_OF_MONTH] = dayOfMonth
                val time = c.timeInMillis
                // Setting the text fires the watcher, which reports the formatted date under the
                // bound field name.
                norlevioEditText.setText(format.format(Date(time)))
            }
            // Each bound is optional: a null maxDate or minDate leaves that side of the picker
            // open.
            fieldType.maxDate?.let { date: Date ->
                val c = Calendar.getInstance()
                c.time = date
                chooserDialog.maxDate = c
            }
            fieldType.minDate?.let { date: Date ->
                val c = Calendar.getInstance()
                c.time = date
                chooserDialog.minDate = c
            }
            chooserDialog.vibrate(AppStatus.hapticFeedbackEnabled)
            // The caller is handed the dialog to show, since this holder has no fragment manager
            // of its own.
            showChooseDialog(chooserDialog)
        }
        fieldName = item.fieldName
    }


    override fun bindError(item: FieldValue) {
        if(null != item.errorString)
        norlevioEditText.setError(item.errorString!!)
        else
        norlevioEditText.setError(item.getError(itemView.context))
    }

    override fun hasError(item: FieldValue) {
        if (!norlevioEditText.hasError()) {
            bindError(item)
        }
    }

    override fun requestFocus() {
        norlevioEditText.requestFocusForField()
    }
}
