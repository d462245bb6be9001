/*
 * Runs the quality of life questionnaire end to end on the Robolectric host. A pet in a given
 * state is stored and the pets home opened, and the questionnaire the home starts is stepped
 * through welcome, instructions, each question and congratulations. The home then receives the
 * activity's result and shows the results fragment, whose scores and contact notice are compared
 * with what the backend scored. Further tests cover the results of a pet already in AFTER without
 * the notice, and the error screen shown when the questions fail to load. One owner account is
 * seeded once for the class and shared by every test.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.host.backend.PetState
import com.norlevio.cdi.research.core.rest.PetDialogApiClient
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.studies.StudiesActivity
import com.norlevio.cdi.studies.qualityoflife.result.QualityOfLifeResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/** The questionnaire from the pet in the ASSESSMENT state, its results, and a failed load. */
@RunWith(AndroidJUnit4::class)
class QualityOfLifeTest {
    companion object {
        private const val EMAIL = "qol@example.com"

        @JvmStatic
        @BeforeClass
        fun host() {
            // Seeded once for all tests; each test adds only its own pet.
            AppHost.prepare().seedAccount(EMAIL)
        }
    }

    private val backend get() = AppHost.backend

    /** Logs in as the seeded owner with [name] (stored as the app stores a pet it added) and opens the pets home. */
    private fun home(name: String, state: PetState): Pair<StudiesActivity, String> {
        val id = backend.seedPet(EMAIL, name, state)
        AppHost.signIn(EMAIL)
        // Fetched and stored on another thread and joined, so the home finds the pet when it
        // launches.
        thread { UtilsProvider.petDao.addPet(PetDialogApiClient.getPet(id).execute().body()!!) }.join()
        val home = AppHost.launch() as StudiesActivity
        idleUntil { AppHost.screenText(home).contains(name) }
        return home to id
    }

    private fun idleUntil(condition: () -> Boolean) = assertTrue("condition not met", AppHost.idleUntil(done = condition))

    /**
     * Questionnaire screens are fragments in the research module's content container, looked up by
     * that id.
     */
    private fun FragmentActivity.content(): Fragment? =
        supportFragmentManager.findFragmentById(com.norlevio.cdi.research.R.id.content)

    private fun Activity.next() = findViewById<Button>(R.id.next)

    private fun qualityOfLifeRow(home: StudiesActivity) = home.findViewById<View>(com.norlevio.cdi.research.R.id.quality_of_life)

    @Test
    fun questionnaireIsAnsweredAndItsResultsShown() {
        // The backend is set to three scoring polls, and at least three quiz-result requests are
        // expected below.
        backend.scoringPolls = 3
        val (home, petId) = home("Bella", PetState.ASSESSMENT)
        // A first try is left from the questions through the close confirmation.
        qualityOfLifeRow(home).performClick()
        // The home starts the questionnaire for a result. Its intent is started through AppHost to
        // get the activity.
        val left = AppHost.start(shadowOf(home).nextStartedActivityForResult.intent) as QualityOfLifeActivity
        idleUntil { left.content() is WelcomeFragment }
        // Two Next taps move past the welcome and instructions into the questions before back is
        // pressed.
        repeat(2) { left.next().performClick(); AppHost.idle() }
        left.onBackPressed()
        AppHost.idle()
        left.supportFragmentManager.findFragmentByTag("CloseQualityOfLifeFragment")!!.requireView()
            .findViewById<View>(R.id.exit).performClick()
        assertTrue(left.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).resultCode)

        qualityOfLifeRow(home).performClick()
        // Kept so its intent can be handed back together with the result later.
        val request = shadowOf(home).nextStartedActivityForResult
        val qol = AppHost.start(request.intent) as QualityOfLifeActivity
        idleUntil { qol.content() is WelcomeFragment }

        qol.next().performClick()
        AppHost.idle()
        assertTrue(qol.content() is InstructionFragment)
        assertTrue(AppHost.screenText(qol).any { it.contains("Bella") })
        qol.next().performClick()
        AppHost.idle()

        val counters = mutableListOf<String>()
        var question: Fragment? = null
        // Each pass answers the question on screen and waits until another fragment replaces it.
        // The loop ends at the first screen that is not a question.
        while (qol.content() is QualityOfLifeQuestionFragment) {
            val shown = qol.content()!!
            val content = shown.requireView().findViewById<LinearLayout>(R.id.content)
            // Answer views are added after the fragment shows, so the loop waits for a slider or a
            // choice to appear.
            idleUntil { content.children.any { it is SliderView || it is TextChoiceItem } }
            // Back is checked on the first question only.
            if (question == null) {
                // Back during the questions asks first; continuing keeps the question.
                qol.onBackPressed()
                AppHost.idle()
                val close = qol.supportFragmentManager.findFragmentByTag("CloseQualityOfLifeFragment")!!
                close.requireView().findViewById<View>(R.id.continue_quality_of_life).performClick()
                AppHost.idle()
                assertFalse(close.isAdded)
                // An identity comparison: the same fragment instance is still shown, so continuing
                // lost no progress.
                assertTrue(qol.content() === shown && !qol.isFinishing)
            }
            question = shown
            counters += shown.requireView().findViewById<TextView>(R.id.counter).text.toString()
            val slider = content.children.filterIsInstance<SliderView>().firstOrNull()
            if (slider != null) {
                assertTrue(qol.next().isShown)
                // A slider question shows Next and moves on only when it is tapped, after the
                // progress is set to 0.
                slider.findViewById<SeekBar>(R.id.slider).progress = 0
                qol.next().performClick()
            } else {
                val choices = content.children.filterIsInstance<TextChoiceItem>().toList()
                // "Yes" to the illness question skips the next one; elsewhere the poorest answer.
                (choices.firstOrNull { it.text.text == "Yes" } ?: choices.last()).performClick()
            }
            idleUntil { qol.content() !== shown }
        }
        // Twelve questions were answered. The first counter still counts 13, and once Yes skips
        // one, the last reads 12 of 12.
        assertEquals(12, counters.size)
        assertEquals("Question 1 of 13", counters.first())
        assertEquals("Question 12 of 12", counters.last())
        assertTrue(qol.content() is CongratulationsFragment)

        // Waits for the answers to reach the backend and for Next on the congratulations screen to
        // become enabled.
        idleUntil { backend.answers(petId).isNotEmpty() && qol.next().isEnabled }
        assertEquals(12, backend.answers(petId).size)
        qol.next().performClick()
        assertTrue(qol.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(qol).resultCode)

        // The pets home gets the result and opens the results with the first-result dialog.
        shadowOf(home).receiveResult(request.intent, shadowOf(qol).resultCode, shadowOf(qol).resultIntent)
        AppHost.idle()
        val results = home.content() as QualityOfLifeResultFragment
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(home.getString(R.string.modal_qol_completed_header), dialog.findViewById<TextView>(R.id.dialogTitle).text)
        idleUntil { results.adapter.currentList.isNotEmpty() }
        // Lets the backend finish scoring and returns the scores and the contact flag it settled
        // on.
        val scored = backend.finishScoring(petId)!!
        assertTrue(backend.requests().count { it.path.endsWith("quiz-result/") } >= 3)
        // Each backend score is compared, as a float, with the score of the matching row.
        assertEquals(scored.scores.map { it.toFloat() }, results.adapter.currentList.map { it.score })
        AppHost.idle()
        // The four welcome titles appear on the home's screen together with the results.
        assertTrue(AppHost.screenText(home).containsAll(titles(home)))
        assertTrue(scored.contactVet)
        assertEquals(View.VISIBLE, results.binding.contactClinicLayout.visibility)
        dialog.findViewById<View>(R.id.ok).performClick()
        assertFalse(dialog.isShowing)

        // Later the AFTER state's button opens the same results, without the dialog.
        results.binding.buttonClose.performClick()
        AppHost.idle()
        // Closing the results returns to the home, whose button now reads the view results label.
        idleUntil { AppHost.screenText(home).contains(home.getString(com.norlevio.cdi.research.R.string.qol_view_results_label)) }
        qualityOfLifeRow(home).performClick()
        AppHost.idle()
        val again = home.content() as QualityOfLifeResultFragment
        idleUntil { again.adapter.currentList.isNotEmpty() }
        // The same list as before, shown this time without the dialog.
        assertEquals(results.adapter.currentList, again.adapter.currentList)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Welcome screen texts, resolved through the activity so they match what is on screen.
     */
    private fun titles(home: Activity) = listOf(
        R.string.quality_of_life_welcome_dog_energetic_and_enthusiastic, R.string.quality_of_life_welcome_dog_happy_and_content,
        R.string.quality_of_life_welcome_dog_active_and_comfortable, R.string.quality_of_life_welcome_dog_calm_and_relax,
    ).map { home.getString(it) }

    @Test
    fun resultsWithoutTheContactNoticeWhenTheBackendSaysNone() {
        // Luna is already in AFTER, so tapping the button opens the results directly.
        val (home, petId) = home("Luna", PetState.AFTER)
        qualityOfLifeRow(home).performClick()
        AppHost.idle()
        val results = home.content() as QualityOfLifeResultFragment
        idleUntil { results.adapter.currentList.isNotEmpty() }
        val scored = backend.finishScoring(petId)!!
        assertFalse(scored.contactVet)
        assertEquals(scored.scores.map { it.toFloat() }, results.adapter.currentList.map { it.score })
        // With contactVet false, the contact layout is INVISIBLE, which keeps its space, rather
        // than GONE.
        assertEquals(View.INVISIBLE, results.binding.contactClinicLayout.visibility)
        // No dialog may have been shown at all, hence the null-safe check.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun failedQuestionLoadShowsTheErrorScreen() {
        // The overdue reminder opens the questionnaire, but the backend has closed it.
        val (home, petId) = home("Milo", PetState.OVERDUE)
        // Started directly with an intent for Milo, not from the home's button.
        val qol = AppHost.start(QualityOfLifeActivity.newIntent(home, petId)) as QualityOfLifeActivity
        idleUntil { qol.content() is WelcomeFragment }
        qol.next().performClick()
        AppHost.idle()
        // The second Next loads the questions. Their failure brings the error screen, where Next
        // is hidden.
        qol.next().performClick()
        idleUntil { qol.content() is QuestionsErrorFragment }
        assertFalse(qol.next().isShown)
        // Go back finishes the activity, and the backend holds no answers for the pet.
        qol.content()!!.requireView().findViewById<View>(R.id.go_back).performClick()
        assertTrue(qol.isFinishing)
        assertTrue(backend.answers(petId).isEmpty())
    }
}
