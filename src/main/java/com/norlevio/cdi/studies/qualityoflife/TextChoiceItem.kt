/*
 * Inflates a choice row holding a text label and a tick image, exposes both views for callers to
 * fill and toggle, and makes the whole row clickable and focusable.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class TextChoiceItem(context: Context) : FrameLayout(context) {
    val text: TextView
    val tick: ImageView

    init {
        inflate(context, R.layout.quality_of_life_text_choice, this)

        text = findViewById(R.id.text)
        tick = findViewById(R.id.tick)

        isClickable = true
        isFocusable = true
    }
}
