/*
 * Holds the pet list for a screen. On creation it starts a network refresh and collects the use
 * case's pet stream on the IO dispatcher into a nullable StateFlow. Observers never see that
 * flow's initial null, because it is filtered out. Selecting a pet finds it by backend id in the
 * latest list and passes it to the shared selector.
 */
package com.norlevio.cdi.research.studies.presentation

import androidx.lifecycle.viewModelScope
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.utils.coroutine.CoroutineUtils
import com.norlevio.cdi.research.core.viewmodel.ViewModel
import com.norlevio.cdi.research.studies.domain.CurrentPetSelector
import com.norlevio.cdi.research.studies.domain.LoadPetUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PetListViewModel(
    private val useCase: LoadPetUseCase,
    private val currentPetSelector: CurrentPetSelector,
    coroutineUtils: CoroutineUtils
) : ViewModel(coroutineUtils) {

    private val petListProcessor = MutableStateFlow<List<Pet>?>(null)
    val petListStream: Flow<List<Pet>>
        get() = petListProcessor.filterNotNull()

    init {
        refresh()
        handleStreamOfPets()
    }

    private fun handleStreamOfPets() {
        viewModelScope.launch(errorHandler) {
            withContext(coroutineUtils.io) {
                useCase.petStream.collect {
                    petListProcessor.emit(it)
                }
            }
        }
    }

    fun refresh() {
        launchWithProgress {
            withContext(coroutineUtils.io) {
                useCase.refreshListOfPet()
            }
        }
    }

    fun selectPet(petId: String) {
        launchWithProgress {
            // If no list has arrived yet or no pet matches the id, the selection is skipped
            // without any error.
            val pet = petListProcessor.value?.find { it.backendId == petId } ?: return@launchWithProgress
            currentPetSelector.setSelectedPet(pet)
        }
    }
}
