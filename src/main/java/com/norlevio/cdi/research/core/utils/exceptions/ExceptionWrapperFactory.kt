/*
 * Maps a possibly null Throwable to a displayable ErrorWrapper.
 */
package com.norlevio.cdi.research.core.utils.exceptions

interface ExceptionWrapperFactory {
    fun produce(throwable: Throwable?): ErrorWrapper
}
