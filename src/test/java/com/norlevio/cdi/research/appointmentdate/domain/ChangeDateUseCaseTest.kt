/*
 * Checks how ChangeDateUseCase shows, compares and saves a selected pet's appointment date against
 * the backend that AppHost runs in process. Each test builds its case through useCaseFor, which
 * signs in, seeds a pet in a given state, places it in a CurrentPetUseCase and hands that selector
 * to the use case, so the selector is state that both the test and the use case share. Dates are
 * picked with setNewAppointmentDate, compared by wasDateChanged and sent by confirmNewDate. The
 * outcome then shows in clinicAppointmentStateFlow and in the selector's pet.
 */
package com.norlevio.cdi.research.appointmentdate.domain

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.host.backend.PetState
import com.norlevio.cdi.research.appointmentdate.data.AppointmentDateRepository
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.studies.domain.CurrentPetUseCase
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException

@RunWith(AndroidJUnit4::class)
class ChangeDateUseCaseTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    private val today = LocalDate.now()
    /**
     * date(40) is midnight in the device's time zone forty days from today, so it maps back to the
     * same day as today.plusDays(40).
     */
    private fun date(days: Long) = Date.from(today.plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant())

    private fun useCaseFor(state: PetState, editable: Boolean): Pair<ChangeDateUseCase, CurrentPetUseCase> {
        val backend = AppHost.backend
        // The backend's current account count goes into the address, so a call made after more
        // accounts exist signs in under a different address.
        val email = "change${AppHost.backend.accounts().size}@example.com"
        AppHost.signIn(email)
        val id = backend.seedPet(email, "Rex", state)
        val selector = CurrentPetUseCase()
        // The Pet takes its date from the backend but its editable flag from the argument, so a
        // test can pair any seeded state with either flag.
        selector.setSelectedPet(
            Pet(backendId = id, name = "Rex", appointmentDate = backend.pet(id)!!.appointmentDate.toString(), isAppointmentDateEditable = editable)
        )
        return ChangeDateUseCase(selector, AppointmentDateRepository()) to selector
    }

    @Test
    fun stateFollowsThePetsEditableFlag() {
        val (editable, _) = useCaseFor(PetState.BEFORE, editable = true)
        // The expected dates show that a BEFORE pet is seeded 30 days ahead and an ASSESSMENT pet
        // 5 days ahead.
        assertEquals(ClinicAppointmentState.Editable(today.plusDays(30).toString()), editable.clinicAppointmentStateFlow.value)
        val (fixed, _) = useCaseFor(PetState.ASSESSMENT, editable = false)
        assertEquals(ClinicAppointmentState.NotEditable(today.plusDays(5).toString()), fixed.clinicAppointmentStateFlow.value)
    }

    @Test
    fun confirmSavesTheNewDateAndSelectsTheUpdatedPet() {
        val (useCase, selector) = useCaseFor(PetState.BEFORE, editable = true)
        // Picking 40 days marks a change, and picking 30 again, the seeded date, clears it.
        assertFalse(useCase.wasDateChanged())
        runBlocking { useCase.setNewAppointmentDate(date(40)) }
        assertTrue(useCase.wasDateChanged())
        runBlocking { useCase.setNewAppointmentDate(date(30)) }
        assertFalse(useCase.wasDateChanged())

        runBlocking { useCase.setNewAppointmentDate(date(40)) }
        runBlocking(Dispatchers.IO) { useCase.confirmNewDate() }
        val newDate = today.plusDays(40).toString()
        assertEquals(ClinicAppointmentState.Success(newDate), useCase.clinicAppointmentStateFlow.value)
        assertEquals(today.plusDays(40), AppHost.backend.pet(selector.currentPetId()!!)!!.appointmentDate)
        assertEquals(newDate to "Rex", selector.selectedPet.value.let { it.appointmentDate to it.name })
        assertTrue(selector.selectedPet.value.isAppointmentDateEditable)
        // Still measured against the date the screen opened with.
        assertTrue(useCase.wasDateChanged())
    }

    @Test
    fun refusedDateKeepsTheSelectionAndTheEditedState() {
        val (useCase, selector) = useCaseFor(PetState.ASSESSMENT, editable = true)
        val before = selector.selectedPet.value
        runBlocking { useCase.setNewAppointmentDate(date(40)) }
        val refused = runCatching { runBlocking(Dispatchers.IO) { useCase.confirmNewDate() } }.exceptionOrNull()
        // The backend refuses the change for an ASSESSMENT pet with a 400, which confirmNewDate
        // rethrows. The state keeps the picked date, 40 days out rather than the seeded 5, and the
        // selector keeps the very same Pet.
        assertEquals(400, (refused as HttpException).code())
        assertEquals(ClinicAppointmentState.Editable(today.plusDays(40).toString()), useCase.clinicAppointmentStateFlow.value)
        assertEquals(before, selector.selectedPet.value)
    }
}
