/*
 * Holds one process-wide haptic feedback flag, which stays off until code sets it.
 */
package com.norlevio.cdi.research.utils

class AppStatus {

    companion object {
        var hapticFeedbackEnabled: Boolean = false
    }
}
