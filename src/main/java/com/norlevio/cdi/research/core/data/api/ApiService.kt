/*
 * Declares the Retrofit endpoints for pets, breeds, the quality-of-life quiz, notification devices
 * and account deletion. Suspend methods return the parsed body and throw on failure; Call methods
 * do nothing until the caller runs execute() or enqueue(), as PetsRepository does on the IO
 * dispatcher.
 */
package com.norlevio.cdi.research.core.data.api

import com.google.gson.JsonObject
import com.norlevio.cdi.research.core.model.Breed
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.model.qualityoflife.Answers
import com.norlevio.cdi.research.core.model.qualityoflife.QualityOfLifeResults
import com.norlevio.cdi.research.core.model.qualityoflife.Question

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {

    @GET("research/api/v1/species/dog/breeds/")
    suspend fun getBreeds(): List<Breed>

    @GET("research/api/v1/pets/")
    fun getPets() : Call<List<Pet>>

    /**
     * pet_id is substituted into the path and URL-encoded.
     */
    @GET("research/api/v1/pets/{pet_id}/")
    fun getPet(@Path("pet_id") petId:String) : Call<Pet>

    @POST("research/api/v1/pets/")
    suspend fun addPet(@Body pet: Pet): Pet

    @GET("research/api/v1/pets/{pet_id}/quality-of-life/quiz/")
    fun getQualityOfLifeQuestions(@Path("pet_id") petId: String): Call<List<Question>>

    /**
     * Resolved under the api/v3 prefix, unlike the research/api/v1 paths around it.
     */
    @GET("api/v3/pet/{pet_id}/vetmetrica-quiz-result/")
    fun getQualityOfLifeResults(@Path("pet_id") petId: String): Call<QualityOfLifeResults>

    /**
     * Call<Void> carries no parsed body; success is read from the status alone.
     */
    @POST("research/api/v1/pets/{pet_id}/quality-of-life/quiz/")
    fun sendQualityOfLifeAnswers(@Path("pet_id") petId: String, @Body answers: Answers): Call<Void>

    @POST("research/api/v1/notifications/devices/")
    fun sendFirebaseToken(@Body body: JsonObject): Call<Void>

    @POST("research/api/v1/delete-account/")
    suspend fun deleteAccount()
}
