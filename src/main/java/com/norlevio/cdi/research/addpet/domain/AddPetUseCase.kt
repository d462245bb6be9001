package com.norlevio.cdi.research.addpet.domain

import com.norlevio.cdi.research.addpet.data.PetRepositoryImpl
import com.norlevio.cdi.research.addpet.presentation.AddPetErrorState
import com.norlevio.cdi.research.addpet.presentation.AddPetInputData
import com.norlevio.cdi.research.core.model.Breed
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.rest.toPetDialogError
import com.norlevio.cdi.research.core.utils.InputSanitizer
import com.norlevio.cdi.research.studies.domain.CurrentPetSelector
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.HttpException

/**
 * Use case for adding a new pet with associated input validation and error handling.
 *
 * @param repository The repository used to handle pet data.
 * @param currentPetSelector The selector for managing the currently selected pet.
 */
internal class AddPetUseCase @Inject constructor(
    private val repository: PetRepositoryImpl,
    private val currentPetSelector: CurrentPetSelector
) {
    private val _inputStateFlow = MutableStateFlow(AddPetInputData())
    val inputStateFlow = _inputStateFlow.asStateFlow()

    private val _errorStateFlow: MutableStateFlow<AddPetErrorState> =
        MutableStateFlow(AddPetErrorState.Init)
    val errorStateFlow = _errorStateFlow.asStateFlow()

    private val _registeredSharedFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val registeredSharedFlow = _registeredSharedFlow.asSharedFlow()

    /**
     * Attempts to add a new pet using the validated input data.
     *
     * This function performs validation, communicates with the repository,
     * and emits appropriate error or success states. It also sets the newly added pet
     * as the currently selected one via [CurrentPetSelector].
     */
    suspend fun addPet() {
        withContext(Dispatchers.IO) {
            // Failed validation skips the network call entirely; validate has already emitted
            // MissingInputData.
            if (!validate()) return@withContext

            // Only HttpException changes the error state below; any other failure, cancellation
            // included, is thrown on to the caller.
            runCatching {
                repository.addPet(_inputStateFlow.value.toPet()).also {
                    // Success is emitted before the pet is selected. With no replay or buffer,
                    // emit waits for current collectors, and the value is dropped if none are
                    // collecting.
                    _registeredSharedFlow.emit(true)
                }
            }.onSuccess {
                currentPetSelector.setSelectedPet(it)
            }.onFailure { error ->
                if (error is HttpException) {
                    // The HTTP error body is converted to dialog errors so the screen can show the
                    // backend's messages.
                    error.toPetDialogError().let { dialogError ->
                        _errorStateFlow.value = AddPetErrorState.ApiError(dialogError.errors)
                    }
                } else throw error
            }
        }
    }

    /**
     * Validates the input data before submitting to the repository.
     *
     * @return `true` if all required fields are valid, `false` otherwise.
     */
    private suspend fun validate(): Boolean {
        // Reads one snapshot, so edits made during validation are not checked.
        val inputData = _inputStateFlow.value
        // A weight that is not blank can still fail to parse; toPet then sends 0f instead of
        // rejecting it.
        val isInputDataValid = inputData.petName.isNotBlank() &&
                inputData.breed.name.isNotBlank() &&
                inputData.gender != Pet.Companion.Gender.UNSPECIFIED &&
                inputData.neutered != Pet.Companion.Neutered.UNSPECIFIED &&
                inputData.birthDate.isNotBlank() &&
                inputData.weight.isNotBlank() &&
                inputData.healthCheckDate.isNotBlank()

        if (!isInputDataValid) {
            // StateFlow ignores a value equal to the current one, so a second MissingInputData in
            // a row does not notify collectors again.
            _errorStateFlow.emit(AddPetErrorState.MissingInputData)
        }

        return isInputDataValid
    }

    /**
     * Updates the pet's name from user input.
     *
     * @param petName The new pet name provided by the user.
     */
    fun updatePetName(petName: String) {
        // copy keeps every other field; only the name is replaced, after sanitizing.
        _inputStateFlow.value = _inputStateFlow.value.copy(
            petName = InputSanitizer.sanitizeText(petName)
        )
    }

    /**
     * Updates the selected breed for the pet.
     *
     * @param breed The selected [Breed].
     */
    fun selectBreed(breed: Breed) {
        _inputStateFlow.value = _inputStateFlow.value.copy(
            breed = breed
        )
    }

    /**
     * Updates the selected sex (gender) of the pet.
     *
     * @param gender The selected [Pet.Companion.Gender].
     */
    fun selectSex(gender: Pet.Companion.Gender) {
        _inputStateFlow.value = _inputStateFlow.value.copy(
            gender = gender
        )
    }

    /**
     * Updates whether the pet is neutered.
     *
     * @param neutered The selected [Pet.Companion.Neutered] status.
     */
    fun selectNeutered(neutered: Pet.Companion.Neutered) {
        _inputStateFlow.value = _inputStateFlow.value.copy(
            neutered = neutered
        )
    }

    /**
     * Updates the pet's birth date.
     *
     * @param birthDate The selected birthdate as a string.
     */
    fun setBirthDate(birthDate: String) {
        _inputStateFlow.value = _inputStateFlow.value.copy(
            birthDate = birthDate
        )
    }

    /**
     * Updates the pet's weight input.
     *
     * @param weight The entered weight, sanitized before it is stored.
     */
    fun setWeight(weight: String) {
        _inputStateFlow.value = _inputStateFlow.value.copy(
            weight = InputSanitizer.sanitizeWeight(weight)
        )
    }

    /**
     * Updates the pet's last health check date.
     *
     * @param healthCheckDate The selected health check date as a string.
     */
    fun setHealthCheckDate(healthCheckDate: String) {
        _inputStateFlow.value = _inputStateFlow.value.copy(
            healthCheckDate = healthCheckDate
        )
    }

    /**
     * Converts [AddPetInputData] into a [Pet] ready to be submitted.
     *
     * @return A fully constructed [Pet] instance from the current input state.
     */
    private fun AddPetInputData.toPet(): Pet {
        // Missing or unparseable values fall back to zero: a null backendId sends breedId 0, and a
        // weight of "12.5" becomes 12.5f while an unparseable one becomes 0f.
        return Pet(
            name = petName,
            breed = breed.backendId?.toInt() ?: 0,
            gender = gender,
            isNeutered = neutered.value,
            dateOfBirth = birthDate,
            weight = weight.toFloatOrNull() ?: 0f,
            appointmentDate = healthCheckDate
        )
    }
}
