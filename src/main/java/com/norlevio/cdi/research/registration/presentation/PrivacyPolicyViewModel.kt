package com.norlevio.cdi.research.registration.presentation

import androidx.lifecycle.ViewModel
import com.norlevio.cdi.research.core.utils.UtilsProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class PrivacyPolicyViewModel(
    // The research API's legal-info page, on the backend the app talks to (its base ends with '/').
    private val address: String = UtilsProvider.retrofit.baseUrl().toString() + "research/api/v1/legal-info/"
) : ViewModel() {

    /**
     * Starts with the address, so collectors get it at once; null values are filtered out rather
     * than emitted.
     */
    private val addressProcessor: MutableStateFlow<String?> = MutableStateFlow(address)
    val addressStream: Flow<String>
        get() = addressProcessor.filterNotNull()
}
