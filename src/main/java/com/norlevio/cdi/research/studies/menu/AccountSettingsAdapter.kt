/*
 * Adapts a fixed two-row account menu, inflating an owner info row and then a delete row.
 */
package com.norlevio.cdi.research.studies.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.norlevio.cdi.research.R

class AccountSettingsAdapter(private val context: Context) : BaseAdapter() {

    override fun getCount(): Int = ITEMS_COUNT
    override fun getItem(index: Int): Int = index

    /**
     * Every row reports id 0.
     */
    override fun getItemId(index: Int): Long = 0

    /**
     * Position 0 inflates the owner info layout, and any other position, which here is only 1,
     * inflates the delete layout. convertView is ignored, so every call inflates a new view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(
            when (position) {
                OWNER_INFO_ITEM_POSITION -> R.layout.item_menu_owner_info
                else -> R.layout.item_menu_delete
            }, parent, false
        )
    }

    companion object {
        private const val ITEMS_COUNT = 2
        private const val OWNER_INFO_ITEM_POSITION = 0
    }
}
