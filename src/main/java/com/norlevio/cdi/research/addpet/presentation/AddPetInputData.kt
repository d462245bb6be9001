/*
 * Holds the add-pet form's current values; the defaults of empty strings, a default Breed and
 * UNSPECIFIED gender and neutered stand for fields not yet filled, and dates and weight stay raw
 * text.
 */
package com.norlevio.cdi.research.addpet.presentation

import com.norlevio.cdi.research.core.model.Breed
import com.norlevio.cdi.research.core.model.Pet

internal data class AddPetInputData(
    val petName: String = "",
    val breed: Breed = Breed(),
    val gender: Pet.Companion.Gender = Pet.Companion.Gender.UNSPECIFIED,
    val neutered: Pet.Companion.Neutered = Pet.Companion.Neutered.UNSPECIFIED,
    val birthDate: String = "",
    val weight: String = "",
    val healthCheckDate: String = ""
)
