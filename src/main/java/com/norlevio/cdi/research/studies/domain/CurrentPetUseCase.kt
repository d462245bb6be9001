/*
 * Keeps the selected pet in one StateFlow, seeded with a default Pet, and exposes it read-only
 * through the selector interface.
 */
package com.norlevio.cdi.research.studies.domain

import com.norlevio.cdi.research.core.model.Pet
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class CurrentPetUseCase @Inject constructor() : CurrentPetSelector {

    private val _selectedPet = MutableStateFlow(Pet())

    override val selectedPet: StateFlow<Pet>
        get() = _selectedPet

    override fun setSelectedPet(pet: Pet) {
        // tryEmit on a MutableStateFlow never suspends and always succeeds, so it replaces the
        // current value.
        _selectedPet.tryEmit(pet)
    }

    override fun currentPetId(): String? = _selectedPet.value.backendId
}
