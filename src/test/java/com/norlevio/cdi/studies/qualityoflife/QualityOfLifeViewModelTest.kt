/*
 * Drives QualityOfLifeViewModel through its screens against the backend that AppHost runs, with a
 * real SavedStateHandle and the test application. The class-level setup starts the host once, and
 * each test signs in again and routes Retrofit callbacks to the main looper. The helpers build a
 * view model for a newly seeded pet, step past the two intro screens and answer questions until
 * the question screen is left. The tests cover back navigation, the skip after question "2", the
 * question counter, and that success is reported only once the backend accepts an upload.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.host.backend.PetState
import com.norlevio.cdi.research.core.model.qualityoflife.QuestionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** QualityOfLifeViewModel's screen moves against the stand-in's questions (13, the skip rule on "2"). */
@RunWith(AndroidJUnit4::class)
class QualityOfLifeViewModelTest {
    companion object {
        /**
         * One account serves every test; it is seeded once for the whole class.
         */
        private const val EMAIL = "moves@example.com"

        @JvmStatic
        @BeforeClass
        fun host() {
            // This must run before the application reads its settings, because prepare starts the
            // backend and publishes its address in the API URL property.
            AppHost.prepare().seedAccount(EMAIL)
        }
    }

    private val backend get() = AppHost.backend

    @Before
    fun login() {
        AppHost.signIn(EMAIL)
        // Retrofit's enqueue callbacks are posted to the main looper, so responses arrive only
        // while idleUntil drains that looper.
        AppHost.retrofitOnDevice()
    }

    /**
     * The test fails if the condition still does not hold after AppHost.idleUntil's default 400
     * rounds.
     */
    private fun idleUntil(condition: () -> Boolean) = assertTrue("condition not met", AppHost.idleUntil(done = condition))

    /** A view model for a new pet whose questionnaire is open, its pet loaded. */
    private fun viewModel(petId: String = backend.seedPet(EMAIL, "Pip", PetState.ASSESSMENT)): QualityOfLifeViewModel {
        val vm = QualityOfLifeViewModel(ApplicationProvider.getApplicationContext<Application>(), SavedStateHandle(mapOf("petId" to petId)))
        // The observer keeps pet active without a lifecycle owner, so the wait below can see its
        // value.
        vm.pet.observeForever {}
        idleUntil { vm.pet.value != null }
        return vm
    }

    private fun QualityOfLifeViewModel.toQuestions() {
        // Two forward moves go from the welcome screen to the instructions, then to the first
        // question.
        repeat(2) { assertTrue(moveToNextScreen()) }
        val questions = getQuestions()
        // The questions arrive asynchronously, and answerAll indexes them directly.
        idleUntil { questions.value!!.isNotEmpty() }
    }

    /** Answers every question as a person would, picking with [choose]; returns the questions asked. */
    private fun QualityOfLifeViewModel.answerAll(choose: (String) -> Int = { 0 }): List<String> {
        val asked = mutableListOf<String>()
        // The loop ends when the last answer moves the view model on, for example to
        // CongratulationsFragment.
        while (getCurrentScreen() is QualityOfLifeQuestionFragment) {
            val question = getQuestions().value!![getCurrentQuestionIndex()]
            // A next button appears on a question exactly when it is a slider.
            assertEquals(question.type == QuestionType.SLIDER, hasNextButton())
            asked += question.vetmetricaId
            // The choose function maps a question id to an answer index; the default 0 picks the
            // first answer.
            addAnswer(question, question.answers!![choose(question.vetmetricaId)])
            assertTrue(moveToNextScreen())
        }
        return asked
    }

    @Test
    fun movesThroughWelcomeInstructionsAndQuestions() {
        val vm = viewModel()
        assertTrue(vm.getCurrentScreen() is WelcomeFragment)
        // Back on the first screen does nothing.
        vm.onBack()
        assertTrue(vm.getCurrentScreen() is WelcomeFragment)
        assertTrue(vm.moveToNextScreen())
        assertTrue(vm.getCurrentScreen() is InstructionFragment && vm.hasNextButton())
        vm.onBack()
        assertTrue(vm.getCurrentScreen() is WelcomeFragment)
        assertTrue(vm.moveToNextScreen() && vm.moveToNextScreen())
        assertTrue(vm.getCurrentScreen() is QualityOfLifeQuestionFragment && vm.shouldConfirmExit())
        // Until the questions arrive the question screen cannot be left forwards.
        assertFalse(vm.moveToNextScreen())
        val questions = vm.getQuestions()
        idleUntil { questions.value!!.isNotEmpty() }
        // Back on the first question does not return to the instructions.
        vm.onBack()
        assertTrue(vm.getCurrentScreen() is QualityOfLifeQuestionFragment)

        val asked = vm.answerAll { if (it == "2") 1 else 0 } // "No": nothing is skipped
        // Every question is asked, in the backend's order.
        assertEquals(backend.questions().map { it.vetmetricaId }, asked)
        // The counter, 13, equals the number of questions asked.
        assertEquals(13, vm.getQuestionCounter())
        assertTrue(vm.getCurrentScreen() is CongratulationsFragment)
        assertTrue(vm.hasNextButton() && !vm.hasNextScreen() && !vm.shouldConfirmExit())
        // Reaching the last screen is not success; only an accepted upload is.
        assertFalse(vm.isFinishedSuccessfully())
    }

    @Test
    fun yesToQuestionTwoSkipsTheNextQuestion() {
        val vm = viewModel().apply { toQuestions() }
        val asked = vm.answerAll { 0 } // the first answer of "2" is "Yes"
        // Answering "Yes" to "2" drops exactly question "3".
        assertEquals(backend.questions().map { it.vetmetricaId } - "3", asked)
        assertEquals(12, vm.getQuestionCounter())
        assertTrue(vm.getCurrentScreen() is CongratulationsFragment)
    }

    @Test
    fun finishedSuccessfullyOnlyOnceTheAnswersAreAccepted() {
        // Both view models share this pet, so they submit the same questionnaire.
        val petId = backend.seedPet(EMAIL, "Pip", PetState.ASSESSMENT)
        val first = viewModel(petId).apply { toQuestions(); answerAll() }
        val second = viewModel(petId).apply { toQuestions(); answerAll() }

        val uploaded = first.sendQuestions()
        idleUntil { uploaded.value == false }
        assertTrue(first.isFinishedSuccessfully())
        // There are 12 stored answers: the default choice answers "Yes" to "2", so "3" is skipped
        // (13 - 1).
        assertEquals(12, backend.answers(petId).size)
        first.onBack()
        // Going back after success keeps the success.
        assertTrue(first.isFinishedSuccessfully())

        // The same questionnaire sent again is refused: the error screen, not a success.
        val refused = second.sendQuestions()
        idleUntil { refused.value == false }
        assertFalse(second.isFinishedSuccessfully())
        assertTrue(second.getCurrentScreen() is QuestionsErrorFragment)
        assertFalse(second.hasNextButton())
    }
}
