/*
 * Gives the UI the selector's state and methods by delegating the whole selector interface to the
 * injected instance.
 */
package com.norlevio.cdi.research.studies.presentation

import androidx.lifecycle.ViewModel
import com.norlevio.cdi.research.studies.domain.CurrentPetSelector
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class AppStatusViewModel @Inject constructor(
    private val currentPetSelector: CurrentPetSelector
) : ViewModel(), CurrentPetSelector by currentPetSelector
