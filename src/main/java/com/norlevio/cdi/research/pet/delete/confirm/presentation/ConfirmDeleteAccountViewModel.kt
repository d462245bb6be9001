/*
 * Holds the deletion request for the confirm dialog and launches the use case in viewModelScope,
 * so the work runs independently of the dialog's views.
 */
package com.norlevio.cdi.research.pet.delete.confirm.presentation

import androidx.lifecycle.viewModelScope

import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.viewmodel.ViewModel
import com.norlevio.cdi.research.pet.delete.confirm.domain.ConfirmDeleteAccountUseCase

import javax.inject.Inject

import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class ConfirmDeleteAccountViewModel @Inject constructor(
    private val useCase: ConfirmDeleteAccountUseCase
) : ViewModel(UtilsProvider.coroutineUtils) {

    private var isProcessing = false

    fun deleteAccount() {
        // Repeated taps while a deletion is still running are ignored, and the flag is cleared
        // once the use case returns.
        if (!isProcessing) {
            viewModelScope.launch {
                isProcessing = true
                useCase.deleteAccount()
                isProcessing = false
            }
        }
    }
}
