/*
 * Sends a push token to the server as background work queued through enqueueWork. A successful
 * response stores the token as the firebase token in preferences. onHandleWork makes the call
 * synchronously on the JobIntentService worker thread. Empty tokens are dropped, and failures or
 * unsuccessful responses are only logged, which leaves the stored value unchanged.
 */
package com.norlevio.cdi.research.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.core.app.JobIntentService

import com.norlevio.cdi.research.core.rest.PetDialogApiClient
import com.norlevio.cdi.research.core.utils.UtilsProvider

import java.io.IOException

import org.slf4j.LoggerFactory

class RegistrationIntentService : JobIntentService() {
    companion object {
        val TAG = "RegistrationIntentService"
        private val LOG = LoggerFactory.getLogger("RegistrationIntentService")

        private const val KEY_TOKEN = "token"

        /**
         * Every request uses job id 1000, and JobIntentService needs the id to stay the same for
         * one service class. A null token is accepted here and dropped in onHandleWork.
         */
        fun enqueueWork(context: Context, token: String?) {
            val intent = Intent()
            intent.putExtra(KEY_TOKEN, token)
            JobIntentService.enqueueWork(context, RegistrationIntentService::class.java, 1000, intent)
        }
    }

    override fun onHandleWork(intent: Intent) {
        val token = intent.getStringExtra(KEY_TOKEN)
        if (TextUtils.isEmpty(token)) {
            LOG.debug("Token is empty.")
            return
        }


        LOG.debug("Register token")
        try {
            val registrationCallResponse =
                PetDialogApiClient.sendFirebaseToken(token!!).execute()
            if (registrationCallResponse.isSuccessful) {
                LOG.debug("Firebase token registered")
                val preferences = UtilsProvider.preferences
                preferences.firebaseToken = token
            } else {
                LOG.debug("Firebase token didn't register")
            }
        } catch (e: IOException) {
            LOG.error(e.message)
        }
    }
}
