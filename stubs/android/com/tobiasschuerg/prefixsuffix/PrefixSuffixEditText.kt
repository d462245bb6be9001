// Stand-in for the prefix-suffix EditText library (not served by any registry): an EditText that
// draws a fixed prefix before and a suffix after the typed text; neither is part of getText().
package com.tobiasschuerg.prefixsuffix

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class PrefixSuffixEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // No initializers: TextView's constructor may already ask for the compound paddings below.
    private var prefix: String? = null
    private var suffix: String? = null

    fun setPrefix(prefix: String) {
        this.prefix = prefix.ifEmpty { null }
        requestLayout()
        invalidate()
    }

    fun setSuffix(suffix: String) {
        this.suffix = suffix.ifEmpty { null }
        requestLayout()
        invalidate()
    }

    private fun widthOf(s: String?): Int = if (s == null) 0 else Math.ceil(paint.measureText(s).toDouble()).toInt()

    // The text area leaves room for the prefix on the left and the suffix on the right.
    override fun getCompoundPaddingLeft(): Int = super.getCompoundPaddingLeft() + widthOf(prefix)

    override fun getCompoundPaddingRight(): Int = super.getCompoundPaddingRight() + widthOf(suffix)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = prefix
        val s = suffix
        val line = layout ?: return
        if (p == null && s == null) return
        paint.color = currentTextColor
        val left = getCompoundPaddingLeft().toFloat()
        val y = baseline.toFloat()
        val lineLeft = line.getLineLeft(0)
        if (p != null) canvas.drawText(p, left + lineLeft - paint.measureText(p), y, paint)
        if (s != null) {
            // With no text the hint shows: the suffix follows the hint instead of the empty line.
            val shownHint = hint
            val lineRight = if (text.isNullOrEmpty() && !shownHint.isNullOrEmpty()) {
                lineLeft + paint.measureText(shownHint, 0, shownHint.length)
            } else {
                line.getLineRight(0)
            }
            canvas.drawText(s, left + lineRight, y, paint)
        }
    }
}
