/*
 * A base dialog that inflates the given layout with no title bar and a custom background, centered
 * at nine tenths of the screen width, and not canceled by touches outside it. After each layout
 * pass it resizes the window, cutting its height when the content is taller than 75% of the
 * screen, unless a subclass returns false from setMaxHeight.
 */
package com.norlevio.cdi.research.core.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

import com.norlevio.cdi.research.core.R
import com.norlevio.cdi.research.core.utils.ScreenUtils

open class BaseDialogFragment(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This has to run before the content is inflated, because requesting a window feature
        // after content is added throws.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(R.drawable.background_dialog)
            window.setGravity(Gravity.CENTER)
            val attrs = window.attributes

            val array = requireActivity().theme.obtainStyledAttributes(
                intArrayOf(android.R.attr.actionBarSize)
            )
            array.recycle()
            // The division happens first: a screen 1080 px wide gives 1080 / 10 * 9 = 972 px.
            attrs.width = (ScreenUtils.getSize(requireActivity()).x / 10 * 9)
            window.attributes = attrs

            view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                val dialogHeight = v.height
                val viewHeight = view.height
                // On a screen 2000 px tall the cap is 1500 px; content laid out at 1700 px gives
                // an excess of 200, so the window height becomes 1500.
                val excessHeight = dialogHeight - ScreenUtils.getSize(requireActivity()).y *
                        maxScreenPercent / 100
                if (setMaxHeight() && excessHeight > 0) {
                    attrs.height = (viewHeight) - excessHeight
                }
                attrs.width = (ScreenUtils.getSize(requireActivity()).x / 10 * 9)
                window.attributes = attrs
            }
        }
    }

    private val maxScreenPercent: Int
        get() = 75

    open fun setMaxHeight(): Boolean {
        return true
    }
}
