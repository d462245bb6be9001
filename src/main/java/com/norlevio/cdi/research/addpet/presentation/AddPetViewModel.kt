/*
 * Connects the add-pet screen to AddPetUseCase and GetBreedsUseCase: each setter forwards one form
 * edit, and every flow is read straight from a use case on each access instead of being stored
 * here. The breed load starts when the view model is built, and both it and addPet run inside the
 * base class's launchWithProgress.
 */
package com.norlevio.cdi.research.addpet.presentation

import com.norlevio.cdi.research.addpet.domain.AddPetUseCase
import com.norlevio.cdi.research.addpet.domain.GetBreedsUseCase
import com.norlevio.cdi.research.core.model.Breed
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.viewmodel.ViewModel
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
internal class AddPetViewModel @Inject constructor(
    private val addPetUseCase: AddPetUseCase,
    private val getBreedsUseCase: GetBreedsUseCase
) : ViewModel(UtilsProvider.coroutineUtils) {
    /**
     * Starting the load at construction lets breedsStateFlow fill before the screen first reads
     * it.
     */
    init {
        launchWithProgress { getBreedsUseCase.getBreeds() }
    }

    val breedsStateFlow: StateFlow<List<Breed>>
        get() = getBreedsUseCase.breedsStateFlow

    val inputStateFlow: StateFlow<AddPetInputData>
        get() = addPetUseCase.inputStateFlow

    val errorStateFlow: StateFlow<AddPetErrorState>
        get() = addPetUseCase.errorStateFlow

    val registeredSharedFlow: SharedFlow<Boolean>
        get() = addPetUseCase.registeredSharedFlow

    // Earliest selectable health check date: five days from today.
    val minHealthCheckDate: Date
        get() {
            // A new Calendar is built on each read, so the value follows the clock: read on the
            // 10th, it gives the 15th at the same time of day.
            return Calendar.getInstance().also {
                it.time = Date()
                it.add(Calendar.DATE, 5)
            }.time
        }

    fun updatePetName(petName: String) = addPetUseCase.updatePetName(petName)

    fun selectBreed(breed: Breed) = addPetUseCase.selectBreed(breed)

    /**
     * The gender choice goes to the use case's selectSex.
     */
    fun selectGender(gender: Pet.Companion.Gender) = addPetUseCase.selectSex(gender)

    fun selectNeutered(neutered: Pet.Companion.Neutered) = addPetUseCase.selectNeutered(neutered)

    fun setBirthDate(birthDate: String) = addPetUseCase.setBirthDate(birthDate)

    fun setWeight(weight: String) = addPetUseCase.setWeight(weight)

    fun setHealthCheckDate(healthCheckDate: String) = addPetUseCase.setHealthCheckDate(healthCheckDate)

    /**
     * Nothing is returned here; callers see the outcome only through the use-case flows exposed
     * above.
     */
    fun addPet() {
        launchWithProgress { addPetUseCase.addPet() }
    }

}
