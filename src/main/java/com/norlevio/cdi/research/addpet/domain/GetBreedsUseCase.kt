package com.norlevio.cdi.research.addpet.domain

import com.norlevio.cdi.research.addpet.data.PetRepositoryImpl
import com.norlevio.cdi.research.core.model.Breed
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Use case for retrieving a list of pet breeds.
 *
 * @param repository The [PetRepositoryImpl] used to get breed data.
 */
class GetBreedsUseCase @Inject constructor(
    private val repository: PetRepositoryImpl
) {
    /**
     * Starts as an empty list, so collectors see no breeds until getBreeds completes.
     */
    private val _breedsStateFlow: MutableStateFlow<List<Breed>> = MutableStateFlow(emptyList())
    val breedsStateFlow: StateFlow<List<Breed>> = _breedsStateFlow.asStateFlow()

    /**
     * Retrieves a list of breeds from the repository and emits them as a state flow.
     */
    suspend fun getBreeds() {
        withContext(Dispatchers.IO) {
            // If this throws, the exception reaches the caller and the flow keeps its previous
            // list.
            val list = repository.getBreeds()

            _breedsStateFlow.value = list
        }
    }
}
