/*
 * A base ViewModel that runs work in viewModelScope and reports on two streams. showProgressStream
 * is true while a launchWithProgress block runs. errorWrapperStream carries each uncaught failure
 * after coroutineUtils turns it into an ErrorWrapper.
 */
package com.norlevio.cdi.research.core.viewmodel

import androidx.lifecycle.viewModelScope
import com.norlevio.cdi.research.core.utils.coroutine.CoroutineUtils
import com.norlevio.cdi.research.core.utils.exceptions.ErrorWrapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

open class ViewModel(protected val coroutineUtils: CoroutineUtils) : androidx.lifecycle.ViewModel() {
    /**
     * Turns a failure from a launched block into an ErrorWrapper on errorWrapperStream and clears
     * progress.
     */
    protected open val errorHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            // handleException cannot suspend, so a new coroutine does the emits. It reads
            // errorProcessor when it is called, which is after field initialization.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                viewModelScope.launch {
                    errorProcessor.emit(coroutineUtils.produce(exception))
                    showProgressProcessor.emit(false)
                }
            }
        }
    /**
     * There is no replay and no buffer, so an error emitted while nothing collects is lost, and
     * emit waits for every collector.
     */
    private val errorProcessor = MutableSharedFlow<ErrorWrapper>()
    val errorWrapperStream: SharedFlow<ErrorWrapper> = errorProcessor
    /**
     * Holds only the latest value, and equal values in a row are not sent again to collectors.
     */
    private val showProgressProcessor = MutableStateFlow(false)
    val showProgressStream: StateFlow<Boolean> = showProgressProcessor

    // Shows progress while the block runs; errors go to errorHandler
    fun launchWithProgress(block: suspend CoroutineScope.() -> Unit): Job {
        // A cancelled job does not reach errorHandler, so it reports no error.
        return viewModelScope.launch(errorHandler) {
            showProgressProcessor.emit(true)
            try {
                block()
            } finally {
                // Also when the block fails or the job is cancelled.
                showProgressProcessor.emit(false)
            }
        }
    }
}
