/*
 * Gson envelope for a list response, where the items sit in content.objects. The content getter
 * unwraps that inner object for callers.
 */
package com.norlevio.cdi.research.core.model

import com.google.gson.annotations.SerializedName

class ContentList<T> {
    private inner class Collection {
        @SerializedName("objects")
        val objects: MutableList<T>? = null
    }

    @SerializedName("content")
    private var collection: Collection? = null

    @SerializedName("error")
    var error: NorlevioError? = null

    /**
     * Throws NullPointerException when the response had no content object; objects itself may
     * still be null.
     */
    val content: MutableList<T>?
        get() = collection!!.objects
}
