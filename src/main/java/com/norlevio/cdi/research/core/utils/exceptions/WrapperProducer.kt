/*
 * Builds an ErrorWrapper from a non-null Throwable.
 */
package com.norlevio.cdi.research.core.utils.exceptions

interface WrapperProducer {
    fun produce(throwable: Throwable): ErrorWrapper
}
