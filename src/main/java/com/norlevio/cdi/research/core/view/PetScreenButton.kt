/*
 * A ConstraintLayout button that inflates its own layout and sets its own background. It passes
 * its activated state on as the enabled state of its direct children. Its setters look up the
 * title and subtitle TextViews by id on each call.
 */
package com.norlevio.cdi.research.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.norlevio.cdi.research.core.R

class PetScreenButton : ConstraintLayout {
    constructor(context: Context) : super(context) {
        this.init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.init(context)
    }

    private fun init(context: Context) {
        ConstraintLayout.inflate(context, R.layout.pet_screen_button, this)
        this.background = ContextCompat.getDrawable(context, R.drawable.pet_button_background)
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        // Only direct children are changed, so views nested deeper keep their enabled state.
        for (view in this.children) {
            view.isEnabled = activated
        }
    }

    fun setTitle(text: String) {
        findViewById<TextView>(R.id.buttonTitle).text = text
    }

    fun setSubTitle(text: String?) {
        // A null subtitle shows as empty text.
        findViewById<TextView>(R.id.buttonSubtitle).text = text ?: ""
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setSubtitleVisible(state: Int) {
        findViewById<TextView>(R.id.buttonSubtitle).visibility = state
    }

    /**
     * Takes a resolved color value, not a color resource id.
     */
    fun setTitleColor(color: Int) {
        findViewById<TextView>(R.id.buttonTitle).setTextColor(color)
    }
}
