/*
 * Keeps the registration form's state for the UI and decides what happens when a field is
 * finished. Field lists from the use case are mirrored into a state flow, then rewritten locally
 * on text edits and focus moves. One-off events tell the screen to hide the keyboard or warn about
 * the privacy checkbox. When the whole form validates and the checkbox is checked, the keyboard is
 * hidden and registration runs on the IO dispatcher; otherwise focus moves to another incomplete
 * field, or the warning fires.
 */
package com.norlevio.cdi.research.registration.presentation

import androidx.lifecycle.viewModelScope
import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.utils.coroutine.CoroutineUtils
import com.norlevio.cdi.research.core.viewmodel.ViewModel
import com.norlevio.cdi.research.registration.domain.RegisterUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel relevant to the registration flow.
 */
class RegistrationViewModel(
    private val useCase: RegisterUseCase,
    coroutineUtils: CoroutineUtils
) : ViewModel(coroutineUtils) {

    /**
     * Starts as an empty list until the use case emits. A StateFlow's replay cache holds exactly
     * its current value, so replayCache.last() below reads the latest list.
     */
    private val fieldsProcessor: MutableStateFlow<List<FieldValue>> = MutableStateFlow(listOf())

    private val registeredProcessor: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val addPetButtonEnableProcessor: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Has no replay, so events emitted while nothing collects are lost rather than delivered
     * later.
     */
    private val hideKeyboardProcessor: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 0)
    private val showWarningAboutBlockingCheckboxProcessor: MutableSharedFlow<Unit> =
        MutableSharedFlow(replay = 0)

    val fieldsStream: StateFlow<List<FieldValue>>
        get() = fieldsProcessor

    val registeredStream: StateFlow<Boolean>
        get() = registeredProcessor

    val addPetButtonEnableStream: StateFlow<Boolean>
        get() = addPetButtonEnableProcessor

    val hideKeyboardStream: SharedFlow<Unit>
        get() = hideKeyboardProcessor

    val showWarningAboutBlockingCheckboxStream: SharedFlow<Unit>
        get() = showWarningAboutBlockingCheckboxProcessor

    init {
        // Each use case emission replaces the whole list, overwriting any local edits made since.
        viewModelScope.launch(errorHandler) {
            useCase.fieldsStream
                .collect {
                    fieldsProcessor.emit(it)
                }
        }
    }

    /**
     * Registers the user with the current field values.
     */
    fun register() {
        launchWithProgress {
            val result = withContext(coroutineUtils.io) {
                // Sends whichever list is current when this coroutine runs, not when register was
                // called.
                useCase.registerUser(fieldsProcessor.replayCache.last())
            }

            // A StateFlow skips values equal to its current one, so a second false result in a row
            // notifies no one.
            registeredProcessor.emit(result)
        }
    }

    /**
     * With all fields valid but privacyChecked false and no field empty or in error, only the
     * checkbox warning is emitted.
     */
    fun elementFinished(id: String, privacyChecked: Boolean = true) {
        viewModelScope.launch {
            withContext(coroutineUtils.io) {
                val fields = fieldsProcessor.replayCache.last()
                val finishedFieldPosition =
                    fields.indexOfFirst { it.fieldName == id }
                val validFormWithCheckedCheckbox =
                    fields.all { it.validator.isValid(it.value) } && privacyChecked

                if (validFormWithCheckedCheckbox) {
                    startRegisterFlow()
                } else if (fields.any {
                        it.isEmptyOrError()
                    }) {
                    requestFocusOnProperElement(fields, finishedFieldPosition)
                } else showWarningAboutBlockingCheckboxProcessor.emit(Unit)
            }
        }
    }

    /**
     * True for an empty value, a set error string, or a value the validator rejects.
     */
    private fun FieldValue.isEmptyOrError() =
        value.isEmpty() || errorString != null || !validator.isValid(value)

    private suspend fun startRegisterFlow() {
        hideKeyboardProcessor.emit(Unit)
        register()
    }

    private suspend fun requestFocusOnProperElement(
        fields: List<FieldValue>,
        finishedPosition: Int
    ) {
        // Picks the first field that is blank or has an error string, skipping the finished
        // position and non-focusable types. For example, with the finished field at index 0 and a
        // blank focusable field at index 2, index 2 is chosen. A field that only fails its
        // validator is never picked here.
        val fieldToGetFocus =
            fields.filter { it.value.isBlank() || it.errorString != null }
                .firstOrNull { fields.indexOf(it) != finishedPosition && it.fieldType.focusable }
            if (fieldToGetFocus == null) {
                hideKeyboardProcessor.emit(Unit)
            } else {
                // clear pending focus requests first so the new request is emitted as a change
                if (fieldToGetFocus.requestFocus) {
                    fieldsProcessor.emit(fields.map { register ->
                        register.copy(
                            requestFocus = false,
                            focused = false
                        )
                    })

                    delay(100) // let old text fields remove focus
                }
                // Matches by equality, so every field equal to the chosen one gets requestFocus,
                // and all focused flags are cleared.
                fieldsProcessor.emit(fields.map { register ->
                    register.copy(
                        requestFocus = register == fieldToGetFocus,
                        focused = false
                    )
                })
            }
    }

    fun textChanged(text: String, id: String) {
        viewModelScope.launch {
            val previousFields = fieldsProcessor.replayCache.last()
            val newFields: List<FieldValue> = previousFields.map {
                if (it.fieldName == id) {
                    // Editing clears the field's error (the backend's and the validator's, as the
                    // row hides it), and clearing every focus flag stops an old focus request from
                    // firing again.
                    it.copy(value = text, errorString = null, valid = true, invalid = false, requestFocus = false, focused = false)
                } else {
                    it.copy(requestFocus = false, focused = false)
                }
            }
            fieldsProcessor.emit(newFields)
        }
    }

    fun setCheckboxPrivacyChecked(checked: Boolean) {
        viewModelScope.launch {
            // Only the checkbox drives this stream; field validity plays no part.
            addPetButtonEnableProcessor.emit(checked)
        }
    }
}
