/*
 * Screen states for the appointment date. Every variant carries the date string, so readers can
 * take appointmentDate without checking which state is current.
 */
package com.norlevio.cdi.research.appointmentdate.domain

sealed interface ClinicAppointmentState {
    val appointmentDate: String

    data class Init(override val appointmentDate: String) : ClinicAppointmentState

    data class NotEditable(override val appointmentDate: String) : ClinicAppointmentState

    data class Editable(override val appointmentDate: String) : ClinicAppointmentState

    data class Success(override val appointmentDate: String) : ClinicAppointmentState
}
