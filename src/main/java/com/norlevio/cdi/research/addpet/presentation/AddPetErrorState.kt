/*
 * Models add-pet form errors: an initial state, missing input, or the list of errors reported by
 * the API.
 */
package com.norlevio.cdi.research.addpet.presentation

import com.norlevio.cdi.research.core.data.api.PetDialogError

internal sealed interface AddPetErrorState {
    object Init : AddPetErrorState
    object MissingInputData : AddPetErrorState
    data class ApiError(val errors: List<PetDialogError.Error>) : AddPetErrorState
}
