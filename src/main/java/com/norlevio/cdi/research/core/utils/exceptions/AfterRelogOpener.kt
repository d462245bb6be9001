/*
 * Takes the Fragment to navigate from once stored preferences have been cleared.
 */
package com.norlevio.cdi.research.core.utils.exceptions

import androidx.fragment.app.Fragment

interface AfterRelogOpener {
    fun openAfterRelog(fragment: Fragment)

}
