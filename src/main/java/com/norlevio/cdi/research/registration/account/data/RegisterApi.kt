/*
 * Declares the Retrofit call that posts a user's sign-up details to the register endpoint and
 * returns the issued token.
 */
package com.norlevio.cdi.research.registration.account.data

import com.norlevio.cdi.research.core.model.NetworkToken
import com.norlevio.cdi.research.core.model.NetworkUser
import retrofit2.http.Body
import retrofit2.http.POST

interface RegisterApi {
    @POST("research/api/v1/register/")
    suspend fun register(
        @Body user: NetworkUser
    ): NetworkToken
}
