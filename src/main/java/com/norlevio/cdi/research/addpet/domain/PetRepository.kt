package com.norlevio.cdi.research.addpet.domain

import com.norlevio.cdi.research.core.model.Breed
import com.norlevio.cdi.research.core.model.Pet

/**
 * Repository interface for Pet-related operations.
 */
interface PetRepository {
    /**
     * Sends the new pet to the backend and returns the registered pet.
     *
     * @param pet The pet to be registered.
     * @return The registered pet.
     */
    suspend fun addPet(pet: Pet): Pet

    /**
     * Retrieves a list of breeds from the repository.
     *
     * @return A list of [Breed] objects.
     */
    suspend fun getBreeds(): List<Breed>
}
