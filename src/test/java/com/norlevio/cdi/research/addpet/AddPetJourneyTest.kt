/*
 * Drives the add-pet flow against the backend host through both View widgets and Compose nodes.
 * After sign-in the launched home finishes and registration opens, and two taps reach the pet
 * form. The test then checks the required-field errors, fills the form, checks both date pickers'
 * limits, picks a breed from a searchable list, and sees the backend's weight refusal. Finally it
 * fixes the weight, saves, and checks the stored pet and the one pets home that follows. Compose
 * nodes are found by index, so the order of fields in the form matters.
 */
package com.norlevio.cdi.research.addpet

import android.widget.Button
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.addpet.addbreed.presentation.AddBreedFragment
import com.norlevio.cdi.research.addpet.presentation.AddPetFragment
import com.norlevio.cdi.research.registration.RegistrationActivity
import com.norlevio.cdi.research.studies.StudiesActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.time.LocalDate
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** A signed-up owner without pets fills the pet form, picks a breed, and lands on the pets home. */
@RunWith(AndroidJUnit4::class)
class AddPetJourneyTest {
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
     * Clickable nodes other than text inputs; the test's indexes into this set are 0 breed row, 1
     * gender, 2 neutered, 3 birth date, 4 health-check date.
     */
    private val tappable = hasClickAction() and !hasSetTextAction()

    /**
     * Calendar months run from 0 and LocalDate months from 1, hence the + 1: Calendar month 0
     * becomes January.
     */
    private fun Calendar.toLocalDate(): LocalDate = LocalDate.of(this[Calendar.YEAR], this[Calendar.MONTH] + 1, this[Calendar.DAY_OF_MONTH])

    /**
     * Keeps the host idling until the condition holds, passing 100 as idleUntil's bound, and fails
     * naming the activity class if it never does.
     */
    private fun settle(activity: FragmentActivity, until: () -> Boolean) {
        if (!AppHost.idleUntil(100, until)) fail("timed out on ${activity.javaClass.simpleName}")
    }

    /** Picks [date] in the form's date picker the way a tap on the day and on OK does. */
    private fun pick(form: AddPetFragment, date: LocalDate): DatePickerDialog {
        // The form shows the picker under the tag DatePickerDialog in its child fragment manager;
        // callers wait for it to appear before calling pick.
        val picker = form.childFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        // The picker takes months 0-based, so a date in March is passed as 2.
        picker.onDayOfMonthSelected(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.requireDialog().findViewById<Button>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        AppHost.idle()
        return picker
    }

    @Test
    fun newOwnerAddsPetWithBreedFromListAndSeesPetsHome() {
        val backend = AppHost.backend
        val account = AppHost.signIn("owner.pets@example.com")

        // No pets yet: the pets home hands over to registration's study overview, then the form.
        val home = AppHost.launch()
        assertTrue(home.isFinishing)
        val registration = AppHost.next() as RegistrationActivity
        registration.findViewById<View>(R.id.acceptSurvey).performClick()
        AppHost.idle()
        registration.findViewById<Button>(R.id.buttonGoToPet).performClick()
        // Waits until the content container holds the add-pet form, which may take several
        // main-looper turns after the click.
        settle(registration) { registration.supportFragmentManager.findFragmentById(R.id.content) is AddPetFragment }
        val form = registration.supportFragmentManager.findFragmentById(R.id.content) as AddPetFragment
        val required = registration.getString(R.string.error_input_required)
        val save = registration.getString(R.string.add_pet)

        // Saving an empty form marks all seven fields.
        compose.onNodeWithText(save).performClick()
        // The seven are name, weight, gender, neutered, birth date, health-check date and breed,
        // each showing the required message once.
        settle(registration) { compose.onAllNodesWithText(required).fetchSemanticsNodes().size == 7 }

        // Text inputs by order: index 0 is the name and index 1 the weight; 150 is entered so the
        // backend refuses it later.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Rex")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("150")
        compose.onAllNodes(tappable)[1].performScrollTo().performClick() // gender drop-down
        compose.onNodeWithText("Male").performClick()
        compose.onAllNodes(tappable)[2].performScrollTo().performClick() // neutered drop-down
        compose.onNodeWithText("No").performClick()
        compose.onAllNodes(tappable)[3].performScrollTo().performClick() // birth date
        settle(registration) { form.childFragmentManager.findFragmentByTag("DatePickerDialog") != null }
        val birthPicker = pick(form, LocalDate.now().minusYears(2))
        assertEquals(LocalDate.now(), birthPicker.maxDate.toLocalDate())
        // Waits for this picker to leave the child fragment manager, so the next wait for a picker
        // finds the health-check picker and not this one.
        settle(registration) { form.childFragmentManager.findFragmentByTag("DatePickerDialog") == null }
        // The last date sits low: scroll the form to its end so the save button does not cover it.
        compose.onNode(hasScrollAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 10_000f) }
        compose.onAllNodes(tappable)[4].performClick() // health-check date
        settle(registration) { form.childFragmentManager.findFragmentByTag("DatePickerDialog") != null }
        // Twenty days ahead is after the health-check picker's earliest day, five days from today.
        val healthPicker = pick(form, LocalDate.now().plusDays(20))
        assertEquals(LocalDate.now().plusDays(5), healthPicker.minDate.toLocalDate())

        // The breed row opens the loaded list; the search narrows it and a pick comes back.
        compose.onAllNodes(tappable)[0].performScrollTo().performClick()
        settle(registration) { registration.supportFragmentManager.findFragmentById(R.id.content) is AddBreedFragment }
        compose.onNodeWithText("Boxer").assertExists()
        // Typing lab must drop Boxer and keep Labrador Retriever; waitForIdle lets Compose apply
        // the filtered list before the count.
        compose.onNode(hasSetTextAction()).performTextInput("lab")
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodesWithText("Boxer").fetchSemanticsNodes().size)
        compose.onNodeWithText("Labrador Retriever").performClick()
        settle(registration) { registration.supportFragmentManager.findFragmentById(R.id.content) is AddPetFragment }
        compose.onNodeWithText("Labrador Retriever").assertExists()

        // The backend refuses the weight: its message shows on the weight field.
        compose.onNodeWithText(save).performClick()
        // The exact text the backend host returns for a weight of 150; it is found only if the app
        // shows the backend's message as sent.
        val refusal = "Enter a weight above 0 and up to 100 kg."
        settle(registration) { compose.onAllNodesWithText(refusal).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(backend.pets(account.email).isEmpty())

        // performTextReplacement swaps the whole text, where performTextInput would append to 150.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("12.5")
        compose.onNodeWithText(save).performClick()
        settle(registration) { registration.isFinishing }
        val pet = backend.pets(account.email).single()
        assertEquals("Rex", pet.name)
        assertEquals(backend.breeds().first { it.name == "Labrador Retriever" }.id, pet.breedId)
        // The backend stores gender and neutered as codes: Male becomes M and No becomes N.
        assertEquals("M" to "N", pet.gender to pet.neutered)
        assertEquals(LocalDate.now().plusDays(20), pet.appointmentDate)

        val studies = AppHost.next() as StudiesActivity
        // One pets home, though the form's view was made twice (around the breed list).
        assertEquals(null, AppHost.next())
        settle(studies) { AppHost.screenText(studies).contains("Rex") }
        assertTrue(!studies.isFinishing)
    }
}
