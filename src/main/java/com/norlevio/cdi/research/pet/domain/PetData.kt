/*
 * Holds a pet's VetmetricaStatus with its clinic appointment date as text.
 */
package com.norlevio.cdi.research.pet.domain

import com.norlevio.cdi.research.core.model.VetmetricaStatus

data class PetData(
    val status: VetmetricaStatus,
    val clinicAppointmentDate: String
)
