package com.norlevio.cdi.research.core.utils

/**
 * Interface for strings created using [Resources.getString]
 */
interface StringCreator {

    fun createString(id: Int) : String

    /**
     * param fills the resource string's format argument.
     */
    fun createString(id: Int, param: String) : String
}
