/*
 * Provides one process-wide key-value store whose keys and values are encrypted on disk in a
 * shared preferences file. getInstance creates the master key and the encrypted preferences on its
 * first call and returns that same instance afterwards. The generic getters and setters wrap the
 * underlying preferences and write synchronously with commit. Three nullable string properties
 * build on them for tokens and the email.
 */
package com.norlevio.cdi.research.core.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

private const val FIREBASE_TOKEN = "FIREBASE_TOKEN"

private const val EMAIL = "EMAIL"

private const val TOKEN = "TOKEN"

private const val SP_FILENAME = "petdialog_prefs"

class EncryptedPreferences private constructor(
    private val preferences: SharedPreferences
) {

    companion object {

        private var instance: EncryptedPreferences? = null

        /**
         * The context is used only on the first call; later calls return the cached instance
         * whatever context is passed.
         */
        fun getInstance(context: Context): EncryptedPreferences {
            if (instance == null) {
                // Creates the AES-256-GCM master key in the Android keystore if it is absent, and
                // returns its alias.
                val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                val preferences: SharedPreferences = EncryptedSharedPreferences.create(
                    SP_FILENAME,
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                instance = EncryptedPreferences(preferences)
            }
            return instance!!
        }

    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String): String {
        // If the platform returns null, the elvis fallback yields an empty string rather than the
        // caller's default.
        return preferences.getString(key, defaultValue) ?: ""
    }

    fun putBoolean(key: String, value: Boolean) {
        // commit blocks until the write finishes, and its boolean result is discarded.
        preferences.edit().putBoolean(key, value).commit()
    }

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).commit()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).commit()
    }

    fun clear() {
        preferences.edit().clear().commit()
    }

    /**
     * Returns an empty string, never null, when no token is stored.
     * A null token leaves the stored value unchanged rather than removing it.
     */
    var firebaseToken: String?
        get() = getString(FIREBASE_TOKEN, "")
        set(token) {
            if (token != null) putString(FIREBASE_TOKEN, token)
        }

    var email: String?
        get() {
            return getString(EMAIL, "")
        }
        set(email) {
            if (email != null) putString(EMAIL, email)
        }

    var token: String?
        get() = getString(TOKEN, "")
        set(token) {
            if (token != null) putString(TOKEN, token)
        }

}
