/*
 * Drives the pets home for one signed-in owner whose five backend pets each sit in a different
 * PetState. It checks the two state-driven buttons, the dialogs, and the questionnaire and results
 * screens that each state leads to. It also checks a reload on a later day. Ada is stored locally
 * before the others are seeded, so the list starts from the stored pet and then takes the
 * backend's. Each step taps a row, waits through settle for the buttons to redraw, and reads them
 * through the small view helpers. All steps share one activity and must run in order, because each
 * later check relies on the screen the earlier step left.
 */
package com.norlevio.cdi.research.studies

import android.app.Application
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.host.backend.PetState
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.view.PetScreenButton
import com.norlevio.cdi.research.studies.data.LoadPetsApi
import com.norlevio.cdi.research.studies.domain.LoadPetUseCase
import com.norlevio.cdi.research.studies.presentation.AppStatusViewModel
import com.norlevio.cdi.studies.qualityoflife.QualityOfLifeActivity
import com.norlevio.cdi.studies.qualityoflife.result.QualityOfLifeResultFragment
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The pets home lists the stored pets, then the backend's, and each pet's state drives its two buttons. */
@RunWith(AndroidJUnit4::class)
class PetsHomeJourneyTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            // Runs once before any test in this class, so the host is ready before a test reads
            // AppHost.backend or signs in.
            AppHost.prepare()
        }
    }

    /**
     * Set only once the activity is built. settle reads it for its failure message, so settle must
     * not run before then.
     */
    private lateinit var home: StudiesActivity

    private fun settle(until: () -> Boolean) {
        // AppHost.idleUntil returns false when until never held. The failure then carries the home
        // screen's text, which shows the state the buttons were stuck in.
        if (!AppHost.idleUntil(100, until)) fail("timed out on ${AppHost.screenText(home)}")
    }

    private fun StudiesActivity.button(id: Int) = findViewById<PetScreenButton>(id)
    private fun PetScreenButton.title() = findViewById<TextView>(R.id.buttonTitle).text.toString()
    /**
     * Gives null instead of the text while the subtitle view is hidden. A step can therefore wait
     * on subtitle() != null, or compare with null when a state hides the subtitle.
     */
    private fun PetScreenButton.subtitle() = findViewById<TextView>(R.id.buttonSubtitle).let { if (it.isShown) it.text.toString() else null }
    /**
     * Only a dialog that is still showing counts. Its shown title and description texts are joined
     * with " / ", so a dialog with only one shown text gives that text alone, as the BEFORE and
     * OVERDUE checks expect.
     */
    private fun dialogText(): String? = (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }
        ?.window?.decorView?.let { root -> listOf(R.id.dialogTitle, R.id.description).mapNotNull { root.findViewById<TextView>(it) }.filter { it.isShown }.joinToString(" / ") { it.text } }

    private fun closeDialog() {
        // Taps OK on the latest dialog and idles, so the dialog is gone before the next tap.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        AppHost.idle()
    }

    @Test
    fun petsHomeShowsEachPetsStateAndSelectsOnePet() {
        val backend = AppHost.backend
        val email = backend.seedAccount("home.pets@example.com").email
        val ada = backend.seedPet(email, "Ada", PetState.BEFORE)
        AppHost.signIn(email)
        // An earlier session stored Ada; the others were added on the backend since.
        runBlocking(Dispatchers.IO) { LoadPetUseCase(UtilsProvider.petDao, UtilsProvider.getApi<LoadPetsApi>()).refreshListOfPet() }
        val bo = backend.seedPet(email, "Bo", PetState.ASSESSMENT)
        backend.seedPet(email, "Cy", PetState.OVERDUE)
        backend.seedPet(email, "Dot", PetState.SHOWDIALOG)
        val eve = backend.seedPet(email, "Eve", PetState.AFTER)

        val context = ApplicationProvider.getApplicationContext<Application>()
        val launcher = Robolectric.buildActivity(StudiesActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        home = launcher.get()
        val list = home.petListView.findViewById<RecyclerView>(R.id.pet_list_content)
        // Six items: the five pets plus the add item that position 5 reaches later.
        settle { list.adapter!!.itemCount == 6 }
        val selector = ViewModelProvider(home)[AppStatusViewModel::class.java]
        // Ada, the only stored pet, is the one selected at start.
        assertEquals(ada, selector.currentPetId())
        // A view holder exists only for a laid-out row. The list is therefore scrolled and idled
        // before the row is looked up and clicked.
        fun tap(position: Int) {
            list.scrollToPosition(position)
            AppHost.idle()
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            AppHost.idle()
        }
        val qol = home.button(R.id.quality_of_life)
        val date = home.button(R.id.editClinicAppointmentDate)
        // Ada's dates as the backend keeps them, used to build the texts that the buttons and the
        // dialog should show.
        val adaPet = backend.pet(ada)!!

        // BEFORE: both buttons with their subtitles; the QoL button explains when it opens.
        settle { qol.subtitle() != null }
        assertEquals("Take QoL assessment" to "QoL due on ${adaPet.qolDueDate}", qol.title() to qol.subtitle())
        assertEquals("Clinic appointment date" to "Clinic appointment date: ${adaPet.appointmentDate}", date.title() to date.subtitle())
        qol.performClick()
        AppHost.idle()
        assertEquals("The quality of life assessment will be available from ${adaPet.qolDueDate}.", dialogText())
        closeDialog()

        // ASSESSMENT: the date is view-only and the QoL button starts the questionnaire for that pet.
        tap(1)
        assertEquals(bo, selector.currentPetId())
        settle { date.title() == "View clinic appointment date" }
        assertEquals(null to null, qol.subtitle() to date.subtitle())
        qol.performClick()
        // The questionnaire start is read from the intents Robolectric recorded for the
        // application; no new screen is driven here.
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(QualityOfLifeActivity::class.java.name, started.component!!.className)

        // OVERDUE: the QoL was due, its dialog says it can no longer be taken.
        tap(2)
        // Cy's id was not kept from seedPet, so its record is found by name to read its dates.
        val cyPet = backend.pets(email).first { it.name == "Cy" }
        settle { qol.subtitle() == "QoL was due on ${cyPet.qolDueDate}" }
        assertEquals("Clinic appointment date: ${cyPet.appointmentDate}", date.subtitle())
        qol.performClick()
        AppHost.idle()
        assertEquals("The quality of life assessment was due on ${cyPet.qolDueDate} and can no longer be taken.", dialogText())
        closeDialog()

        // SHOWDIALOG: both buttons go and the not-completed dialog shows by itself.
        tap(3)
        settle { !qol.isShown && !date.isShown }
        assertTrue(dialogText()!!.startsWith("Assessment not completed"))
        closeDialog()

        // AFTER: no date button; the QoL button opens the pet's results.
        tap(4)
        assertEquals(eve, selector.currentPetId())
        settle { qol.title() == "View QoL results" }
        assertTrue(!date.isShown)
        qol.performClick()
        AppHost.idle()
        // The results replace the home's content container and receive Eve's id under the
        // key_to_petId argument.
        val results = home.supportFragmentManager.findFragmentById(R.id.content)
        assertTrue(results is QualityOfLifeResultFragment)
        assertEquals(eve, results!!.requireArguments().getString("key_to_petId"))

        // Only one pet takes part in the study: the add item says so.
        home.backButton.performClick()
        settle { home.petListView.isShown }
        // Back on the rebuilt pets screen, a state is handled once: one dialog for Dot.
        val dialogs = ShadowDialog.getShownDialogs().size
        tap(3)
        settle { dialogText() != null }
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
        closeDialog()
        // Position 5 is the add item that follows the five pets.
        tap(5)
        assertEquals(home.getString(R.string.adding_more_than_one_pet_not_available), ShadowToast.getTextOfLatestToast())

        // Back in the app on a later day, the pets are loaded again.
        backend.seedPet(email, "Fay", PetState.BEFORE)
        // The refresh date is moved back one day while the activity is stopped. The restart then
        // finds it stale and loads again, and Fay makes seven items.
        launcher.pause().stop()
        home.lastRefreshDate = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        launcher.restart().start().resume()
        settle { list.adapter!!.itemCount == 7 }
    }
}
