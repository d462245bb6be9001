package com.norlevio.cdi.research.core.utils

/**
 * Interface for conversion class from [F] type to [T] type
 */
interface Mapper<F, T> {

    /**
     * Turns one F value into one T value.
     */
    fun map(from: F): T
}
