/*
 * Exposes the appointment-date state to the UI by forwarding every read and action to
 * ChangeDateUseCase, keeping no state of its own.
 */
package com.norlevio.cdi.research.appointmentdate.presentation

import androidx.lifecycle.viewModelScope

import com.norlevio.cdi.research.appointmentdate.domain.ChangeDateUseCase
import com.norlevio.cdi.research.appointmentdate.domain.ClinicAppointmentState
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.viewmodel.ViewModel

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class ClinicAppointmentDateViewModel @Inject constructor(
    private val changeDateUseCase: ChangeDateUseCase
): ViewModel(UtilsProvider.coroutineUtils) {
    /**
     * Custom getter, so each read returns the use case's flow rather than a copy held here.
     */
    val clinicAppointmentStateFlow: StateFlow<ClinicAppointmentState> get() = changeDateUseCase.clinicAppointmentStateFlow
    /**
     * Recomputed by the use case on every access.
     */
    val wasDateChanged: Boolean get() = changeDateUseCase.wasDateChanged()

    fun setNewAppointmentDate(date: Date) {
        // Scoped to viewModelScope, so the update is cancelled when the view model is cleared.
        viewModelScope.launch {
            changeDateUseCase.setNewAppointmentDate(date)
        }
    }

    fun confirmNewDate() {
        // Unlike the date update, confirmation goes through the base class's launchWithProgress,
        // with the use-case call on Dispatchers.IO.
        launchWithProgress {
            withContext(Dispatchers.IO) {
                changeDateUseCase.confirmNewDate()
            }
        }
    }

}
