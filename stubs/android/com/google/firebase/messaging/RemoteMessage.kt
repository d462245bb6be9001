// Stand-in for Firebase's RemoteMessage (the push service cannot be reached here): one push
// message, its sender and its data pairs, as a host playing the push service delivers it.
package com.google.firebase.messaging

import android.content.Intent
import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    /** A message carrying [data], sent by [from]. */
    @JvmOverloads
    constructor(data: Map<String, String>, from: String? = null) : this(
        Bundle().apply {
            data.forEach { (k, v) -> putString(k, v) }
            if (from != null) putString(KEY_FROM, from)
        }
    )

    /** The sender, or null when none was given. */
    val from: String? get() = bundle.getString(KEY_FROM)

    /** The message's data pairs: every string extra except the sender. */
    val data: Map<String, String>
        get() = bundle.keySet().filter { it != KEY_FROM }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()

    /** The intent that hands this message to a [FirebaseMessagingService]. */
    fun toIntent(): Intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(bundle)

    private companion object {
        const val KEY_FROM = "from"
    }
}
