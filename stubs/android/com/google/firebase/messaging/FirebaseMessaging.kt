// Stand-in for Firebase messaging's entry point (Google's push service cannot be reached here):
// hands out this device's push token, made here and kept in the stand-in's own preferences file.
package com.google.firebase.messaging

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor(private val prefs: SharedPreferences) {

    /** This device's push token, made on first use; an already finished task. */
    val token: Task<String>
        get() = try {
            Task.forResult(synchronized(LOCK) { prefs.getString(KEY_TOKEN, null) ?: renewToken() })
        } catch (e: Exception) {
            Task.forException(e)
        }

    /**
     * Replaces the token with a new one and returns it, as the push service does when it rotates
     * tokens; a host then hands it to the app's service ([FirebaseMessagingService.newTokenIntent]).
     */
    fun renewToken(): String = synchronized(LOCK) {
        UUID.randomUUID().toString().also { prefs.edit().putString(KEY_TOKEN, it).commit() }
    }

    companion object {
        private const val PREFS = "fake_firebase_messaging"
        private const val KEY_TOKEN = "token"
        private val LOCK = Any()

        /** The stand-in for the running application (its state lives in that app's preferences). */
        @JvmStatic
        fun getInstance(): FirebaseMessaging =
            FirebaseMessaging(currentApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE))

        // The real SDK learns the application from its own start-up provider; this stand-in asks
        // the running process for it.
        @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
        private fun currentApplication(): Application =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
                ?: throw IllegalStateException("FirebaseMessaging used before the application started")
    }
}
