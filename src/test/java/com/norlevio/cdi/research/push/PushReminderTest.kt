/*
 * Runs push messages through PetDialogMessagingService and follows the resulting notifications
 * back into the app, against the backend that AppHost runs and the HostJobScheduler shadow. push
 * builds a RemoteMessage from a data map and starts the service with it, shown finds the one
 * posted notification with a given text, and tap sends its content intent and returns the activity
 * start that follows. The single test depends on its order of steps. Messages are dropped until
 * the enqueued work has run, then notifications are posted and tapped while StudiesActivity is
 * running, and tapped again after it is destroyed.
 */
package com.norlevio.cdi.research.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.RemoteMessage
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.host.HostJobScheduler
import com.norlevio.cdi.host.backend.PetState
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.appointmentdate.presentation.ClinicAppointmentDateFragment
import com.norlevio.cdi.research.appointmentdate.presentation.ClinicAppointmentDateViewModel
import com.norlevio.cdi.research.studies.StudiesActivity
import com.norlevio.cdi.research.studies.presentation.AppStatusViewModel
import com.norlevio.cdi.studies.qualityoflife.QualityOfLifeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push reminders become notifications; tapping one opens that pet's questionnaire or appointment date. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [HostJobScheduler::class])
class PushReminderTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Through this shadow the test sees every notification that has been posted.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun push(type: String, petId: String?, title: String, message: String) {
        // With a null petId, pet_id is left out of the map entirely rather than set to null.
        val data = mapOf("notification_type" to type, "title" to title, "message" to message) + listOfNotNull(petId?.let { "pet_id" to it })
        // create followed by startCommand runs the service with the message intent.
        Robolectric.buildService(PetDialogMessagingService::class.java, RemoteMessage(data).toIntent())
            .create().startCommand(0, 1)
    }

    private fun shown(text: String): Notification =
        notifications.allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == text }

    /** Taps the notification; returns the intent the system then delivers to the app. */
    private fun tap(notification: Notification) = notification.contentIntent.let {
        it.send()
        // Pops the next activity start that the shadow app recorded, or null when there is none.
        shadowOf(app).nextStartedActivity
    }

    @Test
    fun remindersOpenQuestionnaireAndAppointmentDateOfThatPet() {
        val backend = AppHost.backend
        val email = AppHost.signIn("push.owner@example.com").email
        // Rex is seeded but no message names it; every message with a pet id targets Bella.
        backend.seedPet(email, "Rex", PetState.BEFORE)
        val bella = backend.seedPet(email, "Bella", PetState.ASSESSMENT)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The activity starts from the package's launch intent.
        val running = Robolectric.buildActivity(StudiesActivity::class.java, launch).setup()
        AppHost.idle()
        // no push token accepted yet: a message is ignored
        push("QOL_DUE_DAY_REMINDER", bella, "Before", "ignored")
        assertTrue(notifications.allNotifications.isEmpty())

        // After the enqueued work runs, messages are shown. Types match while ignoring case, and
        // QOL_RESULT_READY is not a known type and posts nothing, so three messages give two
        // notifications.
        HostJobScheduler.runEnqueuedWork()
        push("qol_due_day_reminder", bella, "Bella's questionnaire", "It is open now")
        push("QOL_RESULT_READY", bella, "Unknown", "not shown")
        push("QOL_APPOINTMENT_REMINDER", bella, "", "Check the appointment")
        assertEquals(2, notifications.allNotifications.size)
        // A reminder without a pet id is shown all the same, and its tap opens just the app.
        push("QOL_OVERDUE_REMINDER", null, "Overdue", "Take it soon")
        assertEquals(3, notifications.allNotifications.size)
        val qol = shown("It is open now")
        assertEquals("Bella's questionnaire", qol.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val appointment = shown("Check the appointment")
        // An empty title is replaced by the app name.
        assertEquals(app.getString(R.string.app_name), appointment.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // Drains every start already recorded, so that later reads of nextStartedActivity see only
        // what the taps cause.
        generateSequence { shadowOf(app).nextStartedActivity }.toList() // what the start opened, if anything
        running.newIntent(tap(shown("Take it soon")))
        AppHost.idle()
        // A tap without a pet id leads to no further activity start.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // the app is open: the tap reaches the running StudiesActivity (singleTop)
        running.newIntent(tap(qol))
        AppHost.idle()
        // The questionnaire tap starts QualityOfLifeActivity for Bella and also makes Bella the
        // selected pet in AppStatusViewModel.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(QualityOfLifeActivity::class.java.name, opened.component!!.className)
        assertEquals(bella, opened.getStringExtra(QualityOfLifeActivity.PET_ID))
        assertEquals(bella, ViewModelProvider(running.get())[AppStatusViewModel::class.java].selectedPet.value.backendId)

        // the app is closed: the tap starts it
        running.pause().stop().destroy()
        // AppHost.start launches from the tapped intent. The appointment reminder puts
        // ClinicAppointmentDateFragment in R.id.content, and its state carries Bella's date as the
        // backend stores it.
        val started = AppHost.start(tap(appointment)) as StudiesActivity
        AppHost.idle()
        val screen = started.supportFragmentManager.findFragmentById(R.id.content)
        assertTrue(screen is ClinicAppointmentDateFragment)
        val state = ViewModelProvider(screen!!)[ClinicAppointmentDateViewModel::class.java].clinicAppointmentStateFlow.value
        assertEquals(backend.pet(bella)!!.appointmentDate.toString(), state.appointmentDate)
    }
}
