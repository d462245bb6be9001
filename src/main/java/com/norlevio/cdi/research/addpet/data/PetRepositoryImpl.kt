package com.norlevio.cdi.research.addpet.data

import com.norlevio.cdi.research.addpet.domain.PetRepository
import com.norlevio.cdi.research.core.data.api.ApiService
import com.norlevio.cdi.research.core.db.PetDao
import com.norlevio.cdi.research.core.model.Breed
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.utils.UtilsProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of [PetRepository] using Retrofit for network calls.
 */
class PetRepositoryImpl @Inject constructor() : PetRepository {
    /**
     * The service is built from the shared Retrofit instance in UtilsProvider rather than
     * injected, so every PetRepositoryImpl uses the same client configuration.
     */
    private val apiService: ApiService = UtilsProvider.retrofit.create(ApiService::class.java)

    private val petDao: PetDao = UtilsProvider.petDao

    /**
     * Registers a new pet on the backend and caches it locally if the request succeeds.
     *
     * @param pet The pet data to register.
     * @return The registered pet as returned by the backend.
     * @throws retrofit2.HttpException if the backend rejects the request.
     */
    override suspend fun addPet(pet: Pet): Pet = withContext(Dispatchers.IO) {
        // The local copy is written only after the backend returns, and it stores the backend's
        // pet rather than the input; if the call throws, nothing is cached.
        apiService
            .addPet(pet)
            .also { registeredPet ->
                petDao.addPet(registeredPet)
            }
    }

    /**
     * Retrieves a list of breeds from the [ApiService].
     *
     * @return A list of [Breed] objects.
     */
    override suspend fun getBreeds(): List<Breed> = apiService.getBreeds()
}
