package com.norlevio.cdi.research.core.rest

import com.google.gson.Gson
import com.norlevio.cdi.research.core.data.api.PetDialogError
import retrofit2.HttpException

/**
 * Reads the whole error body, which OkHttp allows only once, so the body can't be parsed again
 * afterwards. An empty or absent body throws this exception on.
 */
fun HttpException.toPetDialogError(): PetDialogError {
    return Gson().fromJson(
        this.response()?.errorBody()?.string(),
        PetDialogError::class.java
    ) ?: throw this
}
