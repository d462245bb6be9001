/*
 * Checks that, once the app is launched, Mixpanel's distinct id and its email super property equal
 * the signed-in e-mail. It also checks that the questionnaire records a screen-hit event for each
 * screen shown. trackedEvents reads the events Mixpanel has stored in its own database. screenHits
 * waits for enough hits, then returns the ones found.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.host.backend.PetState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Mixpanel knows the stored e-mail from the start and gets a screen hit per questionnaire screen. */
@RunWith(AndroidJUnit4::class)
class MixPanelServiceTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The events Mixpanel keeps for sending (its own database), oldest first. */
    private fun trackedEvents(): List<String> {
        val file = app.getDatabasePath("mixpanel")
        // The file does not exist until Mixpanel has stored an event, so a missing file means
        // nothing has been tracked.
        if (!file.exists()) return emptyList()
        // Opened read-only. Each row's data column holds JSON whose event field names the event.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM events ORDER BY created_at", null).use { c ->
                return generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)).getString("event") else null }.toList()
            }
        }
    }

    private fun screenHits(expected: Int): List<String> {
        val hits = { trackedEvents().filter { it.endsWith(MixPanelService.ACTION_SCREEN_HIT) } }
        // The wait's result is not checked. Whatever hits exist afterwards are returned, and the
        // assertion decides.
        AppHost.idleUntil(100) { hits().size >= expected }
        return hits()
    }

    @Test
    fun identityAtStartAndScreenHitPerQuestionnaireScreen() {
        val email = AppHost.signIn("mix.owner@example.com").email
        val bella = AppHost.backend.seedPet(email, "Bella", PetState.ASSESSMENT)

        AppHost.launch()
        val mixpanel = MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN")
        assertEquals(email, mixpanel.distinctId)
        assertEquals(email, mixpanel.superProperties.getString("email"))

        // Bella is in ASSESSMENT, so the questionnaire opens for her, and Next moves from the
        // welcome screen to the instruction screen.
        val questionnaire = AppHost.start(QualityOfLifeActivity.newIntent(app, bella))
        questionnaire.findViewById<Button>(R.id.next).performClick()
        AppHost.idle()
        assertEquals(
            listOf("Quality of Life Welcome Screen Hit", "Quality of Life Instruction Screen Hit"),
            screenHits(2).distinct(),
        )
    }
}
