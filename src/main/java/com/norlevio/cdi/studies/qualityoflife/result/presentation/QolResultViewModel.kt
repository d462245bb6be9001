/*
 * Loads quality-of-life result data and exposes it to the UI as two state flows: whether to
 * contact a vet, and the list of results. Construction starts a load at once, and refresh repeats
 * it. Each load runs the use case on the io dispatcher, then publishes the vet flag before the
 * list. Until the first load completes, the flows hold false and an empty list.
 */
package com.norlevio.cdi.studies.qualityoflife.result.presentation

import com.norlevio.cdi.research.core.utils.coroutine.CoroutineUtils
import com.norlevio.cdi.research.core.viewmodel.ViewModel
import com.norlevio.cdi.studies.qualityoflife.result.domain.LoadResultUseCase
import com.norlevio.cdi.studies.qualityoflife.result.domain.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class QolResultViewModel(
    private val loadResultUseCase: LoadResultUseCase,
    coroutineUtils: CoroutineUtils
) : ViewModel(coroutineUtils) {

    private val shouldContactVetProcessor = MutableStateFlow(false)
    val shouldContactVetStream: StateFlow<Boolean> get() = shouldContactVetProcessor

    private val resultsProcessor = MutableStateFlow(listOf<Result>())
    val resultsStream get() = resultsProcessor

    init {
        refresh()
    }

    fun refresh() {
        launchWithProgress {
            // The use case call runs on coroutineUtils.io, and the emits that follow run back in
            // the launching coroutine's context.
            val result = withContext(coroutineUtils.io) {
                loadResultUseCase.loadResultData()
            }

            shouldContactVetProcessor.emit(result.shouldContactVeterinary)
            resultsProcessor.emit(result.resultList)
        }
    }
}
