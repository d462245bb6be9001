/*
 * Builds PetScreenViewModel for a ViewModelProvider. It wires in a use case backed by the pet DAO
 * from UtilsProvider, a state factory that uses the given stringCreator, and the selectedPet flow
 * of the shared AppStatusViewModel.
 */
package com.norlevio.cdi.research.pet.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norlevio.cdi.research.core.utils.StringCreator
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.pet.domain.CurrentPetUseCaseOld
import com.norlevio.cdi.research.studies.presentation.AppStatusViewModel

class PetScreenViewModelFactory(
    private val appStatusViewModel: AppStatusViewModel,
    private val stringCreator: StringCreator
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because it is reached only when modelClass equals
     * PetScreenViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check uses exact class equality, so any other class, a subclass included, throws.
        if (modelClass == PetScreenViewModel::class.java) {
            return PetScreenViewModel(
                currentPetUseCase = CurrentPetUseCaseOld(UtilsProvider.petDao),
                petScreenStateFactory = PetScreenStateFactory(stringCreator),
                selectedPetFlow = appStatusViewModel.selectedPet,
                coroutineUtils = UtilsProvider.coroutineUtils,
            ) as T
        } else {
            throw IllegalArgumentException("Unknown View Model Class")
        }
    }
}
