/*
 * Holds the selected pet as observable state and reads that pet's backend id.
 */
package com.norlevio.cdi.research.studies.domain

import com.norlevio.cdi.research.core.model.Pet
import kotlinx.coroutines.flow.StateFlow

interface CurrentPetSelector {
    val selectedPet: StateFlow<Pet>

    fun currentPetId(): String?

    fun setSelectedPet(pet: Pet)
}
