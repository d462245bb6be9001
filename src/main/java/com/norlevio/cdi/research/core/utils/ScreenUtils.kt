package com.norlevio.cdi.research.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.inputmethod.InputMethodManager

object ScreenUtils {

    /**
     * The window's size in pixels.
     */
    fun getSize(activity: Activity): Point {
        val bounds = activity.windowManager.currentWindowMetrics.bounds
        return Point(bounds.width(), bounds.height())
    }

    /**
     * Does nothing when the activity has no focused view.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        activity.currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }
}
