/*
 * Retrofit declaration of a PATCH request that sends one pet's new appointment date and decodes
 * the reply as the updated Pet.
 */
package com.norlevio.cdi.research.appointmentdate.data

import com.norlevio.cdi.research.core.model.NetworkChangeAppointmentDate
import com.norlevio.cdi.research.core.model.Pet
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.Path

interface ChangeAppointmentDateApi {
    @PATCH("research/api/v1/pets/{petId}/")
    suspend fun updateDate(
        @Path("petId") petId: String,
        @Body newDate: NetworkChangeAppointmentDate,
    ): Pet
}
