/*
 * The view model holds the breed list passed in through saved state under BREED and exposes it as
 * a StateFlow. filter replaces the emitted value with the names that match the query as a
 * case-insensitive substring.
 */
package com.norlevio.cdi.research.addpet.addbreed.presentation

import androidx.lifecycle.SavedStateHandle
import com.norlevio.cdi.research.core.model.Breed
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.viewmodel.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class AddBreedViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    ViewModel(UtilsProvider.coroutineUtils) {

    companion object {
        const val BREED = "BREED"
    }

    /**
     * If the key is absent, the list is empty, so the screen stays empty whatever the query.
     */
    private val breeds: List<Breed> = savedStateHandle[BREED] ?: emptyList()

    private val _breedsStateFlow: MutableStateFlow<List<Breed>> = MutableStateFlow(breeds)
    val breedsStateFlow: StateFlow<List<Breed>> get() = _breedsStateFlow.asStateFlow()

    fun filter(query: String) {
        // This always filters the original list, not the previous result, so deleting characters
        // widens the results again. For example, "lab" matches "Labrador" because ignoreCase is
        // true.
        _breedsStateFlow.value = breeds.filter { it.name.contains(query, true) }
    }
}
