/*
 * Gson envelope for a single-object response: the payload under content, or failures under errors.
 */
package com.norlevio.cdi.research.core.model

import com.google.gson.annotations.SerializedName

class Content<T> {
    @SerializedName("content")
    val content: T? = null

    @SerializedName("errors")
    var error: NorlevioError? = null
}
