/*
 * Builds view models for a provider by passing the shared CoroutineUtils to
 * AddPetDialogInfoViewModel, and rejects every other requested class with an exception.
 */
package com.norlevio.cdi.research.petinfo.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norlevio.cdi.research.core.utils.coroutine.CoroutineUtils

class AddPetDialogInfoFactory (private val coroutineUtils: CoroutineUtils) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The class must match exactly, so a subclass of AddPetDialogInfoViewModel is rejected
        // too.
        if (modelClass == AddPetDialogInfoViewModel::class.java) {
            return AddPetDialogInfoViewModel(coroutineUtils) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
