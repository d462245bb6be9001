package com.norlevio.cdi.research.core.utils.extensions

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** This method needs an extra [SpannableStringBuilder] created from any [CharSequence]
 * or [String] this way:
 * -> String -> SpannableStringBuilder("text").clickable {
 *      color(getColor) { append("") }
 *      clickable { toast("text") }
 * }.toSpannable()
 * -> CharSequence -> SpannableStringBuilder(makeString).clickable {
 *      color(getColor) { append("") }
 *      clickable { toast("is clicked and reach") }
 * }.toSpannable()
 * Then, this needs an extra setMovementMethod(LinkMovementMethod.getInstance()) to marking string
 * as clickeable()
 * */
inline fun SpannableStringBuilder.clickable(
    builderAction: SpannableStringBuilder.() -> Unit,
    crossinline click: () -> Unit
): SpannableStringBuilder {

    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            click.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // super is not called, so the link colour and underline are not applied.
            ds.isUnderlineText = false
        }
    }
    // The start is taken before the append, so the span covers only text added by builderAction.
    // If nothing is added, the span is empty.
    val from = length
    builderAction.invoke(this)
    setSpan(clickableSpan, from, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
