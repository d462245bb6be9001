/*
 * Shows registration form fields in a RecyclerView and picks a choice, date or text row from each
 * field's type. When a new list is submitted, the diff callback turns each changed field into one
 * integer payload. The payload-aware bind then applies only that change, such as an error, an
 * error check or focus, to the row already on screen instead of rebinding it. A row whose own text
 * changed is therefore left as it is.
 */
package com.norlevio.cdi.research.registration.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.model.FieldValueType
import com.norlevio.cdi.research.databinding.VhChooseFieldBinding
import com.norlevio.cdi.research.databinding.VhRegisterFieldBinding

/**
 * Payload codes are matched by value with contains() in onBindViewHolder, so two codes with the
 * same number are handled as one.
 */
private const val errorPayload = 123
private const val errorStringPayload = 123
private const val requestFocus = 124
private const val lostFocus = 125
private const val text = 1245
private const val errorCheckShowPayload = 1298
private const val errorCheckLostShowPayload = 1299

internal class RegisterFieldsAdapter(
    private val afterEditing: (String) -> Unit,
    private val textChange: (newText: String, fieldName: String) -> Unit,
    private val showChooseDialog: (DialogFragment) -> Unit = {}
) : ListAdapter<FieldValue, FieldValueViewHolder>(
    object : DiffUtil.ItemCallback<FieldValue>() {
        // Rows are matched by fieldName alone, so two fields sharing a name would be treated as
        // the same row.
        override fun areItemsTheSame(oldItem: FieldValue, newItem: FieldValue): Boolean {
            return oldItem.fieldName == newItem.fieldName
        }
        override fun areContentsTheSame(oldItem: FieldValue, newItem: FieldValue): Boolean {
            return oldItem == newItem
        }

        // Returning null here makes ListAdapter bind with an empty payload list, which leads to a
        // full rebind.
        override fun getChangePayload(oldItem: FieldValue, newItem: FieldValue): Any? {
            // An error payload wins when a field turns invalid or gets a new non-null errorString.
            // Example: old valid=true and new valid=false gives errorPayload; old valid=false and
            // new valid=true with only the value changed gives text.
            return if ((oldItem.valid == newItem.valid || newItem.valid) &&
                (newItem.errorString == null || oldItem.errorString == newItem.errorString)
            ) {
                // Only the first matching difference is reported, so focus changes take precedence
                // over value and forceUpdate changes.
                when {
                    oldItem.requestFocus != newItem.requestFocus && newItem.requestFocus -> requestFocus
                    oldItem.requestFocus != newItem.requestFocus -> lostFocus
                    oldItem.value != newItem.value -> text
                    oldItem.forceUpdate != newItem.forceUpdate && newItem.forceUpdate -> errorCheckShowPayload
                    oldItem.forceUpdate != newItem.forceUpdate && !newItem.forceUpdate -> errorCheckLostShowPayload
                    else -> null
                }
            } else errorPayload
        }
    }
) {

    // The field type's number is the view type, which onCreateViewHolder maps back to a holder
    // class.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).fieldType.type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FieldValueViewHolder {
        // Any type other than choose or date falls through to TextFieldViewHolder, which requires
        // a TextFieldValue.
        return when (viewType) {
            FieldValueType.CHOOSE_TYPE -> ChooseFieldViewHolder(
                VhChooseFieldBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                afterEditing,
                textChange
            )

            FieldValueType.DATE_TYPE -> {
                DateFieldViewHolder(
                    VhRegisterFieldBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    afterEditing,
                    textChange,
                    showChooseDialog,
                )
            }

            else -> TextFieldViewHolder(
                VhRegisterFieldBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                afterEditing,
                textChange
            )
        }
    }

    override fun onBindViewHolder(holder: FieldValueViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onBindViewHolder(
        holder: FieldValueViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads from several diffs can arrive together; the branch order decides which one is
        // applied, with errors first.
        when {
            payloads.contains(errorPayload) -> holder.bindError(getItem(position))
            payloads.contains(errorCheckShowPayload) -> holder.hasError(getItem(position))
            payloads.contains(errorCheckLostShowPayload) -> Unit
            payloads.contains(requestFocus) -> {
                holder.requestFocus()
            }

            // The EditText already shows the typed text, which was reported through textChange, so
            // rebinding here would reset it.
            payloads.contains(text) -> Unit
            payloads.contains(lostFocus) -> Unit
            // A non-empty list holding none of the codes above matches no branch and changes
            // nothing.
            payloads.isEmpty() -> {
                onBindViewHolder(holder, position)
            }
        }
    }
}
