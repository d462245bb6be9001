/*
 * Checks that launching the app sends log lines to Crashlytics, each prefixed with its logger
 * name. It also checks that the Crashlytics user id is set to the signed-in e-mail.
 */
package com.norlevio.cdi.research.utils

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.host.backend.PetState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.slf4j.LoggerFactory

/** The app's log lines reach the crash-report log, which knows the user. */
@RunWith(AndroidJUnit4::class)
class FirebaseAppenderTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    @Test
    fun logLinesReachCrashReport() {
        val email = AppHost.signIn("log.owner@example.com").email
        AppHost.backend.seedPet(email, "Rex", PetState.BEFORE)

        AppHost.launch()
        val crashlytics = FirebaseCrashlytics.getInstance()
        // The launched pets home logs this line under the StudiesActivity logger.
        assertTrue(crashlytics.logs.toString(), "StudiesActivity: Invalidate pets list" in crashlytics.logs)
        assertEquals(email, crashlytics.userId)
        // A line's arguments are filled in.
        LoggerFactory.getLogger("Owner").debug("pet {} weighs {} kg", "Rex", 12)
        assertTrue(crashlytics.logs.toString(), "Owner: pet Rex weighs 12 kg" in crashlytics.logs)
    }
}
