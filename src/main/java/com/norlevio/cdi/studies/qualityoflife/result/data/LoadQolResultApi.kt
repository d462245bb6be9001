/*
 * Retrofit endpoint that fetches the quality-of-life quiz result for one pet, with petId placed in
 * the path.
 */
package com.norlevio.cdi.studies.qualityoflife.result.data

import com.norlevio.cdi.research.core.model.qualityoflife.NetworkQolResult
import retrofit2.http.GET
import retrofit2.http.Path

interface LoadQolResultApi {

    @GET("research/api/v1/pets/{petId}/quality-of-life/quiz-result/")
    suspend fun getQualityOfLifeResult(@Path("petId") petId: String): NetworkQolResult
}
