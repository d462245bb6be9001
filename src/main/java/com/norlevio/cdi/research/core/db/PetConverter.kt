/*
 * Room type converters that store a Pet gender and a VetmetricaStatus as text columns and turn
 * that text back into the types on read.
 */
package com.norlevio.cdi.research.core.db

import androidx.room.TypeConverter
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.model.VetmetricaStatus

class PetConverter {
    @TypeConverter
    fun fromGenderToString(gender: Pet.Companion.Gender): String = when(gender) {
        Pet.Companion.Gender.MALE -> "male"
        Pet.Companion.Gender.FEMALE -> "female"
        // UNSPECIFIED is stored as an empty string. On read, that string and any unknown text map
        // back to UNSPECIFIED, so all three values round-trip.
        Pet.Companion.Gender.UNSPECIFIED -> ""
    }

    @TypeConverter
    fun fromStringToGender(gender: String): Pet.Companion.Gender = when(gender) {
        "male" -> Pet.Companion.Gender.MALE
        "female" -> Pet.Companion.Gender.FEMALE
        else -> Pet.Companion.Gender.UNSPECIFIED
    }

    /**
     * Writes the status's value string, and reads it back through VetmetricaStatus.parse.
     */
    @TypeConverter
    fun fromQualityOfLifeStatusToString(status: VetmetricaStatus): String = status.value

    @TypeConverter
    fun fromStringToQualityOfLifeStatus(status: String): VetmetricaStatus =
        VetmetricaStatus.parse(status)
}
