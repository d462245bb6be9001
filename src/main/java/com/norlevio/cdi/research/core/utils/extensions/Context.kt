/*
 * Context helpers that find the hosting Activity and open an email composer.
 */
package com.norlevio.cdi.research.core.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

fun Context.activity(): Activity? {
    var context: Context? = this
    // Unwraps ContextWrapper layers until an Activity turns up; a Context that is not a wrapper
    // ends the loop with null.
    while (context != null) {
        if (context is Activity) {
            return context
        }
        context = when (context) {
            is ContextWrapper -> context.baseContext
            else -> null
        }
    }
    return null
}

fun Context.sendEmail(email: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
    // Throws ActivityNotFoundException when no installed app handles mailto.
    startActivity(intent)
}
