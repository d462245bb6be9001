/*
 * Binds one plain text registration field to a custom edit text: label, value, error, input type,
 * IME action, filters and affixes. It reports typing and editor actions back through the two
 * callbacks. bind runs on every use or reuse of the row. bindError, hasError and requestFocus are
 * called for payload updates and only adjust a row that is already bound.
 */
package com.norlevio.cdi.research.registration.account

import android.view.inputmethod.EditorInfo
import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.model.FieldValueType
import com.norlevio.cdi.research.core.utils.ScreenUtils
import com.norlevio.cdi.research.core.utils.extensions.activity
import com.norlevio.cdi.research.databinding.VhRegisterFieldBinding

internal class TextFieldViewHolder(
    private val binding: VhRegisterFieldBinding,
    private val afterEditing: (String) -> Unit,
    private val textChange: (newText: String, fieldName: String) -> Unit
) : FieldValueViewHolder(binding.root) {

    private val norlevioEditText = binding.vhRegisterNorlevioEditText

    /** The field this row shows now; null while bind sets the shown value, which is not typing. */
    private var fieldName: String? = null

    init {
        // One watcher for the row's life: a recycled row reports typing under the field it shows now.
        norlevioEditText.addTextWatcher { newText -> fieldName?.let { textChange(newText, it) } }
    }

    override fun bind(item: FieldValue, position: Int) {
        // Cleared before setText so that putting the stored value in is not reported as typing; it
        // is restored as the last step.
        fieldName = null
        norlevioEditText.setLabelField(labelRes = item.labelInt)
        norlevioEditText.setText(item.value)
        if (!item.valid) {
            norlevioEditText.setError(item.getError(itemView.context))
        } else if (item.errorString != null) {
            norlevioEditText.setError(item.errorString ?: "")
        }
        // Throws if the field is not a TextFieldValue; the adapter only sends non-choose, non-date
        // types here.
        val textField = (item.fieldType as FieldValueType.TextFieldValue)
        norlevioEditText.setInputType(textField.inputType)
        norlevioEditText.setImeAction(textField.imeAction)
        norlevioEditText.setFilters(textField.filters.toTypedArray())
        textField.suffix?.let {
            norlevioEditText.setSuffix(it)
        }
        textField.prefix?.let {
            norlevioEditText.setPrefix(it)
        }
        // Replaced on every bind so it names the current item. afterEditing runs for every action,
        // the keyboard is hidden only on done, and returning true consumes the action.
        norlevioEditText.setOnEditorActionListener { _, actionId, _ ->
            afterEditing.invoke(item.fieldName)
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.root.context.activity()?.let { ScreenUtils.hideKeyboard(it) }
            }
            true
        }
        fieldName = item.fieldName
    }

    override fun bindError(item: FieldValue) {
        // An explicit errorString is shown in place of the message from getError.
        if (item.errorString != null) {
            norlevioEditText.setError(item.errorString!!)
        } else {
            norlevioEditText.setError(item.getError(itemView.context))
        }
    }

    override fun hasError(item: FieldValue) {
        // An error already on screen is kept rather than replaced when forceUpdate turns on.
        if (!norlevioEditText.hasError()) {
            bindError(item)
        }
    }

    override fun requestFocus() {
        norlevioEditText.requestFocusForField()
    }
}
