// Stand-in for Firebase's messaging service base class (the push service cannot be reached here):
// turns the intents a host playing the push service starts it with into onMessageReceived/onNewToken.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    /** A push message arrived. */
    open fun onMessageReceived(message: RemoteMessage) {}

    /** This device's push token changed to [token]. */
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    // Handled on the main thread, one intent at a time; the service stops once it is idle.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: android.os.Bundle()))
            ACTION_NEW_TOKEN -> intent.getStringExtra(EXTRA_TOKEN)?.let { onNewToken(it) }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        /** Action of an intent carrying a push message (see [RemoteMessage.toIntent]). */
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"

        /** Action of an intent carrying a new token (see [newTokenIntent]). */
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"

        private const val EXTRA_TOKEN = "token"

        /** The intent that hands a new token to a [FirebaseMessagingService]. */
        @JvmStatic
        fun newTokenIntent(token: String): Intent = Intent(ACTION_NEW_TOKEN).putExtra(EXTRA_TOKEN, token)
    }
}
