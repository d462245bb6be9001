/*
 * Sets a TextView's text from a string resource parsed as HTML, using the overload that takes
 * flags on Android N and later.
 */
package com.norlevio.cdi.research.core.utils.extensions

import android.os.Build
import android.text.Html
import android.widget.TextView
import androidx.annotation.StringRes

fun TextView.fromHtml(@StringRes id: Int) {
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(resources.getString(id), Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(resources.getString(id))
    }
}
