/*
 * Runs the appointment-date flow from the pets home against the backend host. The test seeds Ada
 * in state BEFORE and Bo in ASSESSMENT, loads them into the local pet table, then launches the
 * home and waits for three list rows. For Bo the date screen only says the date cannot be changed.
 * For Ada it opens a picker starting five days ahead, and confirming sends the date to the
 * backend. With the backend's clock a day ahead the earliest pick is refused and the stored date
 * stays; with the clock reset, a later date is saved and shown on the pet's screen.
 */
package com.norlevio.cdi.research.appointmentdate

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.host.backend.PetState
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.appointmentdate.presentation.ClinicAppointmentDateFragment
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.view.PetScreenButton
import com.norlevio.cdi.research.pet.PetDataFragment
import com.norlevio.cdi.research.studies.StudiesActivity
import com.norlevio.cdi.research.studies.data.LoadPetsApi
import com.norlevio.cdi.research.studies.domain.LoadPetUseCase
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** A pet's clinic appointment date is read-only or moved through the picker, confirmed and saved. */
@RunWith(AndroidJUnit4::class)
class AppointmentDateJourneyTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set before settle is first used, since settle reads the home's screen text for its failure
     * message.
     */
    private lateinit var home: StudiesActivity

    private fun settle(until: () -> Boolean) {
        if (!AppHost.idleUntil(100, until)) fail("timed out on ${AppHost.screenText(home)}")
    }

    /**
     * ShadowDialog.getLatestDialog gives the most recently shown dialog under Robolectric; takeIf
     * turns it into null once it is no longer showing.
     */
    private fun dialog(): Dialog? = (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }

    @Test
    fun ownerMovesEditableDateAndSeesReadOnlyOne() {
        val backend = AppHost.backend
        val email = backend.seedAccount("dates.pets@example.com").email
        val ada = backend.seedPet(email, "Ada", PetState.BEFORE)
        backend.seedPet(email, "Bo", PetState.ASSESSMENT)
        AppHost.signIn(email)
        // Loads the seeded pets into the local database before the home is launched.
        runBlocking(Dispatchers.IO) { LoadPetUseCase(UtilsProvider.petDao, UtilsProvider.getApi<LoadPetsApi>()).refreshListOfPet() }

        home = AppHost.launch() as StudiesActivity
        val list = home.petListView.findViewById<RecyclerView>(R.id.pet_list_content)
        // The home's views are made anew each time it comes back.
        val dateButton = { home.findViewById<PetScreenButton>(R.id.editClinicAppointmentDate) }
        val subtitle = { dateButton().findViewById<TextView>(R.id.buttonSubtitle) }
        settle { list.childCount == 3 }
        val content = { home.supportFragmentManager.findFragmentById(R.id.content) }

        // Bo's questionnaire is open: the date is shown read-only and the button only closes.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppHost.idle()
        dateButton().performClick()
        settle { content() is ClinicAppointmentDateFragment }
        compose.onNodeWithText(home.getString(R.string.appointment_can_not_be_updated)).assertExists()
        compose.onNodeWithText(home.getString(R.string.close)).performClick()
        settle { content() is PetDataFragment }

        // Ada's date is editable: the picker starts five days ahead.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle { subtitle().isShown }
        dateButton().performClick()
        settle { content() is ClinicAppointmentDateFragment }
        val form = content() as ClinicAppointmentDateFragment
        // The date field shows the stored date in LocalDate's text form, which is how the node is
        // found.
        compose.onNodeWithText(backend.pet(ada)!!.appointmentDate.toString()).performClick()
        settle { form.childFragmentManager.findFragmentByTag("DatePickerDialog") != null }
        val picker = form.childFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        val today = LocalDate.now()
        assertEquals(today.plusDays(5), picker.minDate.let { LocalDate.of(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH]) })
        // Selects the day with a 0-based month, presses the picker's OK, checks the field, presses
        // confirm and accepts the confirm dialog; both the refused and the saved attempt use it.
        fun pickAndConfirm(date: LocalDate) {
            picker.onDayOfMonthSelected(date.year, date.monthValue - 1, date.dayOfMonth)
            picker.requireDialog().findViewById<Button>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
            AppHost.idle()
            compose.onNodeWithText(date.toString()).assertExists()
            compose.onNodeWithText(home.getString(R.string.confirm_date_and_go_back)).performClick()
            settle { dialog()?.findViewById<View>(R.id.dialogCancelButton)?.isShown == true }
            dialog()!!.findViewById<View>(R.id.dialogConfirmButton).performClick()
        }

        // A day later on the backend, today + 5 is too early: the app shows its refusal.
        backend.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1))
        pickAndConfirm(today.plusDays(5))
        settle { dialog()?.findViewById<TextView>(android.R.id.message) != null }
        assertTrue(dialog()!!.findViewById<TextView>(android.R.id.message).text.contains("at least 5 days ahead"))
        // button1 is the standard positive button of an alert dialog.
        dialog()!!.findViewById<Button>(android.R.id.button1).performClick()
        assertEquals(today.plusDays(30), backend.pet(ada)!!.appointmentDate)

        backend.clock = Clock.systemDefaultZone()
        // The field still shows the refused pick, today + 5, so that text is what reopens the
        // picker.
        compose.onNodeWithText(today.plusDays(5).toString()).performClick()
        settle { form.childFragmentManager.findFragmentByTag("DatePickerDialog") != null }
        // Forty days ahead lies past both the picker's minimum and the backend's five-day rule.
        pickAndConfirm(today.plusDays(40))
        // The screen's effects run on the Compose test clock.
        settle { compose.waitForIdle(); dialog()?.findViewById<TextView>(R.id.dialogTitle)?.text == home.getString(R.string.appointment_successfully) }
        assertEquals(today.plusDays(40), backend.pet(ada)!!.appointmentDate)
        dialog()!!.findViewById<View>(R.id.dialogConfirmButton).performClick()
        // Back on the pet's data screen, the button subtitle must show the saved date, read from
        // the newly made views.
        settle { content() is PetDataFragment && subtitle().text.toString() == "Clinic appointment date: ${today.plusDays(40)}" }
    }
}
