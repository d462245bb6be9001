/*
 * Holds the appointment-date state for the pet that is selected when this object is built, and
 * sends a confirmed date to the server. The state flow starts as Init, and init replaces it at
 * once with Editable or NotEditable. Each picked date moves it to Editable. A successful
 * confirmNewDate copies the server's date and editability into the selected pet and ends in
 * Success.
 */
package com.norlevio.cdi.research.appointmentdate.domain

import com.norlevio.cdi.research.appointmentdate.data.AppointmentDateRepository
import com.norlevio.cdi.research.studies.domain.CurrentPetSelector
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChangeDateUseCase
    @Inject
    constructor(
        private val petSelector: CurrentPetSelector,
        private val repository: AppointmentDateRepository,
    ) {
        private val dateChanger: DateChanger = DateChanger()
        // This is a snapshot, so later changes to the selected pet do not reach this object.
        private val selectedPet = petSelector.selectedPet.value
        private val initDate = selectedPet.appointmentDate ?: ""

        private val _clinicAppointmentStateFlow: MutableStateFlow<ClinicAppointmentState> =
            MutableStateFlow(
                ClinicAppointmentState.Init(
                    initDate,
                ),
            )
        val clinicAppointmentStateFlow: StateFlow<ClinicAppointmentState>
            get() = _clinicAppointmentStateFlow.asStateFlow()

        init {
            _clinicAppointmentStateFlow.tryEmit(
                if (selectedPet.isAppointmentDateEditable) {
                    ClinicAppointmentState.Editable(initDate)
                } else {
                    ClinicAppointmentState.NotEditable(initDate)
                },
            )
        }

        // Compares against the date taken at construction, so picking the original date again
        // counts as unchanged.
        fun wasDateChanged() = initDate != clinicAppointmentStateFlow.value.appointmentDate

        suspend fun setNewAppointmentDate(date: Date) {
            _clinicAppointmentStateFlow.emit(ClinicAppointmentState.Editable(dateChanger.getString(date)))
        }

        suspend fun confirmNewDate() {
            val appointmentDate = clinicAppointmentStateFlow.value.appointmentDate
            val updatedPet = repository.updateDate(petSelector.currentPetId() ?: "", appointmentDate)
            petSelector.setSelectedPet(
                petSelector.selectedPet.value.copy(
                    appointmentDate = updatedPet.appointmentDate,
                    isAppointmentDateEditable = updatedPet.isAppointmentDateEditable,
                ),
            )
            // Success carries the locally chosen date, not the one in the server reply.
            _clinicAppointmentStateFlow.emit(ClinicAppointmentState.Success(appointmentDate))
        }
    }
