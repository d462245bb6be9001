/*
 * Retrofit interface that fetches the pet list from the research pets endpoint.
 */
package com.norlevio.cdi.research.studies.data

import com.norlevio.cdi.research.core.model.Pet
import retrofit2.http.GET

interface LoadPetsApi {

    @GET("research/api/v1/pets/")
    suspend fun loadPets(): List<Pet>
}
