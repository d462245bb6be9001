/*
 * Wraps a single MixpanelAPI client in a singleton. initialize must run once with a Context before
 * any getInstance call, and later initialize calls are ignored. The logEvent overloads all funnel
 * into one method that can prefix the event name with a tag, and setIdentity ties later events to
 * an email.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.content.Context
import android.text.TextUtils
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class MixPanelService private constructor(context: Context) {
    private var mixPanelAPI: MixpanelAPI? =
        MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN")

    fun logEvent(
        tag: String?,
        event: String,
        properties: Map<String, Any>? = null
    ) {
        // A null or empty tag sends the bare event name; otherwise tag "Quiz" and event "Screen
        // Hit" send "Quiz Screen Hit".
        if (TextUtils.isEmpty(tag)) {
            mixPanelAPI?.trackMap(event, properties)
        } else {
            mixPanelAPI?.trackMap("$tag $event", properties)
        }
    }

    fun logEvent(eventName: String) {
        logEvent(null, eventName, null)
    }

    fun logEvent(
        eventName: String,
        properties: Map<String, Any>?
    ) {
        logEvent(null, eventName, properties)
    }

    fun setIdentity(email: String) {
        mixPanelAPI?.identify(email)
        // Ensure we register that for future events...
        val json = JSONObject()
        json.put("email", email)
        mixPanelAPI?.registerSuperProperties(json)
    }

    fun reset() {
        mixPanelAPI?.reset()
    }

    fun flush() {
        mixPanelAPI?.flush()
    }

    companion object {
        const val ACTION_SCREEN_HIT = "Screen Hit"
        private var _instance: MixPanelService? = null

        fun initialize(context: Context) {
            if (_instance == null) {
                _instance = MixPanelService(context)
            }
        }

        fun getInstance(): MixPanelService {
            if (_instance == null) {
                // Thrown when called before initialize, for example from a fragment's onCreate if
                // the service was never initialized.
                throw RuntimeException("MixPanel isn't initialized")
            }
            return _instance!!
        }
    }
}
