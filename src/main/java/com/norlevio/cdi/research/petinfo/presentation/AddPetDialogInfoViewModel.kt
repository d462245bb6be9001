/*
 * Holds one boolean flag, starting false, that a dialog can observe to enable going to its next
 * step. changeCurrentState publishes each new value from a coroutine in the view model scope.
 */
package com.norlevio.cdi.research.petinfo.presentation

import androidx.lifecycle.viewModelScope

import com.norlevio.cdi.research.core.utils.coroutine.CoroutineUtils

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AddPetDialogInfoViewModel(coroutineUtils: CoroutineUtils) : com.norlevio.cdi.research.core.viewmodel.ViewModel(coroutineUtils) {
    private val shouldBeEnableGoNextProcessor = MutableStateFlow(false)
    val shouldBeEnableGoNextStream: StateFlow<Boolean>
        get() = shouldBeEnableGoNextProcessor

    fun changeCurrentState(state: Boolean) {
        // The emit runs later in a coroutine, so readers see the new value only after it runs, and
        // StateFlow does not re-emit a value equal to the current one.
        viewModelScope.launch {
            shouldBeEnableGoNextProcessor.emit(state)
        }
    }
}
