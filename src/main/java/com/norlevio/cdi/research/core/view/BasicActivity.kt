/*
 * A contract for setting a screen title, where showing the back button is optional.
 */
package com.norlevio.cdi.research.core.view

interface BasicActivity {

    fun setTitle(text: String)

    fun showBackButton(show: Boolean) {
    }
}
