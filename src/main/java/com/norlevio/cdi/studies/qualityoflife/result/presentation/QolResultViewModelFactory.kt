/*
 * Creates QolResultViewModel for one pet id. It wires a Retrofit-created LoadQolResultApi, a
 * QolResultMapper and that id into a LoadResultUseCase, and passes the shared coroutine utilities
 * from UtilsProvider.
 */
package com.norlevio.cdi.studies.qualityoflife.result.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.studies.qualityoflife.result.data.LoadQolResultApi
import com.norlevio.cdi.studies.qualityoflife.result.domain.LoadResultUseCase
import com.norlevio.cdi.studies.qualityoflife.result.domain.QolResultMapper

class QolResultViewModelFactory
(
    private val petId: String
) : ViewModelProvider.Factory
{
    // The use case is built lazily on the first create call, and every view model made by this
    // factory then shares that one instance.
    private val useCase: LoadResultUseCase by lazy {
        LoadResultUseCase(
            UtilsProvider.retrofit.create(LoadQolResultApi::class.java),
            QolResultMapper(),
            petId
        )
    }

    // Only an exact match on QolResultViewModel is accepted. Subclasses and any other class fall
    // through to the IllegalArgumentException.
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass == QolResultViewModel::class.java)
            QolResultViewModel(
                useCase,
                UtilsProvider.coroutineUtils
            ) as T
        else
            throw IllegalArgumentException("Unknown View Model Class")
}
