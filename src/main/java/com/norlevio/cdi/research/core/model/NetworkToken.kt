/*
 * Gson model for a token response, holding an API key or an error.
 */
package com.norlevio.cdi.research.core.model

import com.google.gson.annotations.SerializedName

class NetworkToken {
    @SerializedName("api_key")
    var apiKey: String? = null
    var error: NorlevioError? = null
}
