package com.norlevio.cdi.research.core.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlevio.cdi.research.core.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * view for the pet avatar in the list for Norlevio Pet List view. scroll view
 */
internal class NorlevioPetItemView(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both views are looked up once per holder, so the item layout must contain both ids.
     */
    var avatar: CircleImageView = view.findViewById<CircleImageView>(R.id.avatar)
    var name: TextView = view.findViewById<TextView>(R.id.name)
}
