/*
 * Wraps an inflated CheckBox in a FrameLayout so a tap anywhere in the frame toggles it, and
 * exposes only its checked state and change listener.
 */
package com.norlevio.cdi.research.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout

import com.norlevio.cdi.research.core.R

class PetDialogCheckBox : FrameLayout {
    private lateinit var checkbox: CheckBox

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Every constructor calls this, so checkbox is set before isChecked or
     * setOnCheckedChangeListener can be used.
     */
    private fun init(context: Context) {
        View.inflate(context, R.layout.norlevio_checkbox, this)
        checkbox = findViewById(R.id.checkbox)
        // Toggling through isChecked fires the checkbox's change listener just as a direct tap
        // does.
        setOnClickListener { checkbox.isChecked = !checkbox.isChecked }
    }

    val isChecked: Boolean
        get() = checkbox.isChecked

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        checkbox.setOnCheckedChangeListener(listener)
    }
}
