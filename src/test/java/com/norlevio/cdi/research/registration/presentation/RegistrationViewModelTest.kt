/*
 * Tests RegistrationViewModel.elementFinished against a fake use case, with Main, the view model's
 * contexts and runTest all on one StandardTestDispatcher, so virtual time controls every
 * coroutine. model starts background collectors that count keyboard hides and checkbox warnings
 * and record, for each fields emission, which field asks for focus. settle drains all pending work
 * before assertions. Main is swapped in before each test and restored after it. The cases cover
 * registering, warning about the unchecked box, focusing a blank field or one with a backend
 * error, clearing a repeated focus request and then setting it again after a delay, and hiding the
 * keyboard only.
 */
package com.norlevio.cdi.research.registration.presentation

import com.norlevio.cdi.research.registration.accountFields
import com.norlevio.cdi.research.registration.TestCoroutineUtils
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.registration.domain.RegisterUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** RegistrationViewModel.elementFinished: register, move the focus, hide the keyboard, or warn about the checkbox. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
class RegistrationViewModelTest {
    /**
     * This single dispatcher is shared by Main, TestCoroutineUtils and runTest, so advancing it
     * runs the view model's work too.
     */
    private val dispatcher = StandardTestDispatcher()

    private class FakeUseCase(fields: List<FieldValue>) : RegisterUseCase {
        // With replay 1 and no subscribers yet, tryEmit succeeds and stores the initial list, so a
        // collector that arrives later still receives it.
        override val fieldsStream = MutableSharedFlow<List<FieldValue>>(replay = 1).apply { tryEmit(fields) }
        val registered = mutableListOf<List<FieldValue>>()
        // Every call is recorded and reports success, so the tests check only whether and with
        // what the view model called it.
        override suspend fun registerUser(fields: List<FieldValue>): Boolean {
            registered += fields
            return true
        }
    }

    /**
     * The collectors started in model update these counters, and the tests read them after
     * settling.
     */
    private class Outcome(val useCase: FakeUseCase, val model: RegistrationViewModel) {
        var keyboardHidden = 0
        var checkboxWarnings = 0
        val focusHistory = mutableListOf<String?>()
    }

    @Before
    fun main() = Dispatchers.setMain(dispatcher)

    @After
    fun reset() = Dispatchers.resetMain()

    private fun TestScope.model(fields: List<FieldValue>): Outcome {
        val useCase = FakeUseCase(fields)
        val outcome = Outcome(useCase, RegistrationViewModel(useCase, TestCoroutineUtils(dispatcher)))
        // backgroundScope cancels these endless collectors when runTest ends, so they neither keep
        // the test running nor fail it.
        backgroundScope.launch { outcome.model.hideKeyboardStream.collect { outcome.keyboardHidden++ } }
        backgroundScope.launch { outcome.model.showWarningAboutBlockingCheckboxStream.collect { outcome.checkboxWarnings++ } }
        backgroundScope.launch {
            // An emission in which no field requests focus is recorded as null, which is how a
            // cleared request shows up in the history.
            outcome.model.fieldsStream.collect { list -> outcome.focusHistory += list.firstOrNull { it.requestFocus }?.fieldName }
        }
        // runCurrent lets the collectors subscribe before the test calls elementFinished, so its
        // first emissions are not missed.
        runCurrent()
        return outcome
    }

    /** Runs all pending work, the collectors' (background) too. */
    private fun TestScope.settle() {
        // advanceUntilIdle runs everything, delays included, and the following runCurrent catches
        // work that is ready at the final virtual time.
        advanceUntilIdle()
        runCurrent()
    }

    @Test
    fun validFormWithCheckedBoxRegisters() = runTest(dispatcher) {
        val o = model(accountFields())
        o.model.elementFinished("clinic_name", privacyChecked = true)
        settle()
        assertEquals(1, o.keyboardHidden)
        // Exactly one registration is expected, carrying the default field values in order.
        assertEquals(listOf(accountFields().map { it.value }), o.useCase.registered.map { f -> f.map { it.value } })
        assertEquals(true, o.model.registeredStream.value)
        assertEquals(0, o.checkboxWarnings)
    }

    @Test
    fun validFormWithUncheckedBoxWarns() = runTest(dispatcher) {
        val o = model(accountFields())
        o.model.elementFinished("clinic_name", privacyChecked = false)
        settle()
        assertEquals(1, o.checkboxWarnings)
        assertEquals(0, o.keyboardHidden)
        assertTrue(o.useCase.registered.isEmpty())
    }

    @Test
    fun emptyFieldGetsTheFocus() = runTest(dispatcher) {
        // Two fields are blank, and the first one after the finished field, last name, is expected
        // to take focus.
        val o = model(accountFields(lastName = "", clinic = ""))
        o.model.elementFinished("first_name")
        settle()
        assertEquals("last_name", o.focusHistory.last())
        assertTrue(o.useCase.registered.isEmpty())
        assertEquals(0, o.checkboxWarnings)

        // The field just finished is skipped: finishing last name moves on to the clinic.
        o.model.elementFinished("last_name")
        settle()
        assertEquals("clinic_name", o.model.fieldsStream.value.single { it.requestFocus }.fieldName)
    }

    @Test
    fun fieldWithBackendErrorGetsTheFocus() = runTest(dispatcher) {
        // The e-mail value passes its validator, so the only thing against it is the backend error
        // text.
        val fields = accountFields().map { if (it.fieldName == "email") it.copy(errorString = "Already registered.") else it }
        val o = model(fields)
        // With the box checked, a form its validators accept registers; unchecked, the error counts.
        o.model.elementFinished("study_code", privacyChecked = false)
        settle()
        assertEquals("email", o.model.fieldsStream.value.single { it.requestFocus }.fieldName)
    }

    @Test
    fun repeatedRequestIsClearedFirst() = runTest(dispatcher) {
        // The phone is the only blank field, so the first finish puts the focus request on it.
        val o = model(accountFields(phone = ""))
        o.model.elementFinished("study_code")
        settle()
        // Clearing the history means only the emissions of the second call are compared.
        o.focusHistory.clear()
        // The phone still holds the focus request: it is cleared, and set again after 100 ms.
        o.model.elementFinished("study_code")
        // Without advancing time, only the clearing emission has run, and it is recorded as null.
        runCurrent()
        assertEquals(listOf<String?>(null), o.focusHistory)
        // 101 ms passes the 100 ms delay, so the request for the phone is emitted again.
        advanceTimeBy(101)
        assertEquals(listOf(null, "phone"), o.focusHistory)
    }

    @Test
    fun invalidButFilledFieldOnlyHidesTheKeyboard() = runTest(dispatcher) {
        // Nothing is blank and no field has an error text: no field to focus, the keyboard goes.
        val o = model(accountFields(email = "ann.smith"))
        // "ann.smith" fails its validator but is neither blank nor carrying an error text, so no
        // field is chosen for focus.
        o.model.elementFinished("email")
        settle()
        assertEquals(1, o.keyboardHidden)
        assertTrue(o.useCase.registered.isEmpty())
        assertEquals(0, o.checkboxWarnings)
        assertTrue(o.model.fieldsStream.value.none { it.requestFocus })
    }
}
