/*
 * Builds PetListViewModel instances for a ViewModelProvider. It wires in a LoadPetUseCase made
 * from UtilsProvider's pet DAO and a Retrofit LoadPetsApi, plus the AppStatusViewModel passed in
 * and UtilsProvider's coroutine utilities.
 */
package com.norlevio.cdi.research.studies.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.studies.domain.LoadPetUseCase
import com.norlevio.cdi.research.studies.data.LoadPetsApi

class PetListViewModelFactory(private val appStatusViewModel: AppStatusViewModel) :
    ViewModelProvider.Factory {

    /**
     * The use case is created on first use and then reused, so every view model this factory makes
     * shares one use case.
     */
    private val useCase: LoadPetUseCase by lazy {
        LoadPetUseCase(
            UtilsProvider.petDao,
            UtilsProvider.retrofit.create(LoadPetsApi::class.java)
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == PetListViewModel::class.java) {
            return PetListViewModel(
                useCase,
                appStatusViewModel,
                UtilsProvider.coroutineUtils
            ) as T
        }

        throw IllegalArgumentException("Unknown View Model Class")
    }
}
