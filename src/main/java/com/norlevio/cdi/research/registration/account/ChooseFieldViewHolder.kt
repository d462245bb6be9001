/*
 * Binds one choose field of a form list to a spinner. The label and entries come from the item,
 * and an error is shown when the item is invalid or carries its own error text. Choosing an entry
 * reports its text under the item's field name, then calls afterEditing. hasError only adds an
 * error when the spinner shows none, and requestFocus does nothing here.
 */
package com.norlevio.cdi.research.registration.account

import android.view.View
import android.widget.AdapterView
import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.model.FieldValueType
import com.norlevio.cdi.research.core.view.NorlevioSpinner
import com.norlevio.cdi.research.databinding.VhChooseFieldBinding

internal class ChooseFieldViewHolder(
    private val binding: VhChooseFieldBinding,
    private val afterEditing: (String) -> Unit,
    private val textChange: (value: String, tag: String) -> Unit
) : FieldValueViewHolder(binding.root) {

    private val norlevioSpinner: NorlevioSpinner = binding.vhChooseNorlevioSpinner

    override fun bind(item: FieldValue, position: Int) {
        // The cast throws ClassCastException if this holder is bound to an item of another field
        // type.
        val fieldType = item.fieldType as FieldValueType.ChooseFieldValue
        norlevioSpinner.setLabel(item.labelInt)
        norlevioSpinner.setEntries(fieldType.entries)
        // A failed validation wins over errorString; a valid item with no errorString leaves the
        // spinner's current error as it is.
        if (!item.valid) {
            norlevioSpinner.setError(item.getError(itemView.context))
        } else if (item.errorString != null) {
            norlevioSpinner.setError(item.errorString ?: "")
        }
        norlevioSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, position: Int, id: Long) {
                val selected = norlevioSpinner.selection
                // -1 means nothing is chosen and is not reported; with entries A, B, C, index 2
                // sends C.
                if (selected != -1) {
                    textChange(fieldType.entries[selected], item.fieldName)
                    afterEditing(item.fieldName)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}
        })
    }

    override fun bindError(item: FieldValue) {
        if(null != item.errorString)
            norlevioSpinner.setError(item.errorString)
        else
            norlevioSpinner.setError(item.getError(itemView.context))
    }

    override fun hasError(item: FieldValue) {
        if (!norlevioSpinner.hasError()) {
            bindError(item)
        }
    }

    override fun requestFocus() {}

}
