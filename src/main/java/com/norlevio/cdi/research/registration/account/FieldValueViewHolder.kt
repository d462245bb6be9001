package com.norlevio.cdi.research.registration.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norlevio.cdi.research.core.model.FieldValue

/**
 * Base for form rows. Subclasses cast item.fieldType to the type they handle, so each must be
 * bound only to matching items.
 */
internal abstract class FieldValueViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Bind FieldValue to View
     *
     * @param item The current item
     */
    abstract fun bind(item: FieldValue, position: Int)

    /**
     * Bind error in FieldValue to View
     *
     * @param item The current item
     */
    abstract fun bindError(item: FieldValue)

    /**
     * If FieldValue contains error, we try to bind that error to View, if View doesn't already has a message
     *
     * @param item The current item
     */
    abstract fun hasError(item: FieldValue)

    /**
     * Implementations may do nothing, as the spinner row does.
     */
    abstract fun requestFocus()

}
