/*
 * Updates a pet's appointment date on the server, then stores the returned pet through the pet DAO
 * so the local record matches the server's reply.
 */
package com.norlevio.cdi.research.appointmentdate.data

import com.norlevio.cdi.research.core.db.PetDao
import com.norlevio.cdi.research.core.model.NetworkChangeAppointmentDate
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.utils.UtilsProvider
import javax.inject.Inject

class AppointmentDateRepository
    @Inject
    constructor() {
        private val api = UtilsProvider.retrofit.create(ChangeAppointmentDateApi::class.java)
        private val petDao: PetDao = UtilsProvider.petDao

        suspend fun updateDate(
            id: String,
            appointmentDate: String,
        ): Pet {
            val newDate = NetworkChangeAppointmentDate(appointmentDate)
            // The DAO write runs only after this call returns, so if the request throws, nothing
            // is stored.
            val pet = api.updateDate(id, newDate)
            petDao.addPet(pet)
            return pet
        }
    }
