/*
 * Observers read pets only from the DAO flow, and a refresh writes the API's list into the DAO.
 */
package com.norlevio.cdi.research.studies.domain

import com.norlevio.cdi.research.core.db.PetDao
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.studies.data.LoadPetsApi
import kotlinx.coroutines.flow.Flow

class LoadPetUseCase(
    private val petDao: PetDao,
    private val loadPetsApi: LoadPetsApi
) {

    val petStream: Flow<List<Pet>> = petDao.getPetsFlow()

    suspend fun refreshListOfPet() {
        // If the API call throws, nothing is written to the DAO.
        petDao.addPets(loadPetsApi.loadPets())
    }
}
