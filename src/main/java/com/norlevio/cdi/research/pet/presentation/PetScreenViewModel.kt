/*
 * Turns the stream of selected pets into a stream of screen states that is shared with the UI. The
 * init block collects the selected pets and skips any pet whose backendId matches the one before
 * it. Each new pet restarts the collection of that pet's current data from the use case. Every
 * non-null result is turned into a state by the factory and emitted, and null results are dropped.
 */
package com.norlevio.cdi.research.pet.presentation

import androidx.lifecycle.viewModelScope
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.utils.coroutine.CoroutineUtils
import com.norlevio.cdi.research.core.viewmodel.ViewModel
import com.norlevio.cdi.research.pet.domain.CurrentPetUseCaseOld
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class PetScreenViewModel(
    private val currentPetUseCase: CurrentPetUseCaseOld,
    private val petScreenStateFactory: PetScreenStateFactory,
    private val selectedPetFlow: Flow<Pet>,
    coroutineUtils: CoroutineUtils,
) : ViewModel(coroutineUtils) {

    /**
     * With replay = 1, a subscriber that starts late, for example after a configuration change,
     * gets the latest state at once.
     */
    private val petScreenStateProcessor = MutableSharedFlow<PetScreenState>(replay = 1)

    val petScreenStateStream: SharedFlow<PetScreenState>
        get() = petScreenStateProcessor

    private var collectCurrentPetJob: Job? = null

    init {
        viewModelScope.launch(errorHandler) {
            // Pets are compared only by backendId, so a pet whose other fields change but whose id
            // stays the same does not restart collection.
            selectedPetFlow.distinctUntilChanged { old, new ->
                old.backendId == new.backendId
            }.collect(::collectCurrentPet)
        }
    }

    private fun collectCurrentPet(pet: Pet) {
        // Cancelling the previous job first stops an older pet's updates from emitting states
        // after a newer pet has been selected.
        collectCurrentPetJob?.cancel()
        collectCurrentPetJob = viewModelScope.launch {
            currentPetUseCase.provideCurrentPet(pet.backendId).collect { currentPet ->
                if (currentPet != null) {
                    petScreenStateProcessor.emit(petScreenStateFactory.createState(currentPet))
                }
            }
        }
    }
}
