/*
 * Gson model of an API error body: an overall message plus one field name and message per invalid
 * field.
 */
package com.norlevio.cdi.research.core.data.api

import com.google.gson.annotations.SerializedName

data class PetDialogError(
        @SerializedName("message") val message: String,
        @SerializedName("errors") val errors: List<Error>
) {
    data class Error(
            @SerializedName("field") val field: String,
            @SerializedName("message") val message: String
    )
}
