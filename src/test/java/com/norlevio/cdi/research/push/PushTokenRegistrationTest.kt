/*
 * Checks that the push token reaches the backend's device endpoint when the app launches and again
 * when a new token arrives, and that preferences keep a token only once the backend has accepted
 * it. A new token is delivered by starting the messaging service through Robolectric with a
 * new-token intent. The shadowed job scheduler is then drained so that the queued registration
 * work has finished before each assertion. AppHost.prepare must have run before the backend and
 * preferences are read.
 */
package com.norlevio.cdi.research.push

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.host.HostJobScheduler
import com.norlevio.cdi.host.backend.PetState
import com.norlevio.cdi.research.core.utils.UtilsProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The push token reaches the backend at start and when it changes, and is stored once accepted. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [HostJobScheduler::class])
class PushTokenRegistrationTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    private val backend = AppHost.backend
    /**
     * A getter, so UtilsProvider is asked again on every use instead of once when the test
     * instance is built.
     */
    private val preferences get() = UtilsProvider.preferences

    /**
     * FirebaseMessagingService turns the new-token intent into an onNewToken call, and running the
     * enqueued work afterwards lets the registration it schedules finish before the test reads the
     * results.
     */
    private fun newToken(token: String) {
        Robolectric.buildService(PetDialogMessagingService::class.java, FirebaseMessagingService.newTokenIntent(token))
            .create().startCommand(0, 1)
        HostJobScheduler.runEnqueuedWork()
    }

    /**
     * Counts every request to the device endpoint, whatever its outcome, so a before and after
     * comparison shows whether anything at all was sent.
     */
    private fun deviceRequests() = backend.requests().count { it.path.endsWith("notifications/devices/") }

    @Test
    fun tokenIsRegisteredAtStartAndOnRenewal() {
        val email = AppHost.signIn("token.owner@example.com").email
        backend.seedPet(email, "Rex", PetState.BEFORE)

        AppHost.launch()
        // The launch only enqueues the registration, so the queued work must run before the token
        // list and the stored token are checked.
        HostJobScheduler.runEnqueuedWork()
        val first = FirebaseMessaging.getInstance().token.result!!
        assertEquals(listOf(first), backend.deviceTokens(email))
        assertEquals(first, preferences.firebaseToken)

        val renewed = FirebaseMessaging.getInstance().renewToken()
        newToken(renewed)
        assertEquals(listOf(first, renewed), backend.deviceTokens(email))
        assertEquals(renewed, preferences.firebaseToken)

        // a blank token sends nothing
        val sent = deviceRequests()
        newToken("")
        assertEquals(sent, deviceRequests())

        // a refused registration (the session's key was revoked) stores nothing
        backend.revokeToken(email)
        // The backend refuses this token, so its device list stays at the two earlier tokens and
        // the stored token stays the renewed one.
        newToken("refused-token")
        assertEquals(listOf(first, renewed), backend.deviceTokens(email))
        assertEquals(renewed, preferences.firebaseToken)
    }
}
