/*
 * Exposes one pet, looked up by id, as a Flow by converting the LiveData that PetDao returns.
 */
package com.norlevio.cdi.research.pet.domain

import androidx.lifecycle.asFlow
import com.norlevio.cdi.research.core.db.PetDao
import com.norlevio.cdi.research.core.model.Pet
import kotlinx.coroutines.flow.Flow

class CurrentPetUseCaseOld(
    private val petDao: PetDao,
) {

    fun provideCurrentPet(petId: String): Flow<Pet?> =
        petDao.getPet(petId).asFlow()
}
