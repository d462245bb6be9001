/*
 * Defines a pet that Room stores in the pets table and Gson maps to JSON, along with enums and
 * label constants for its fields and a sort by name. Room generates the local primary key, which
 * Gson serializes as internalId, while the backend identifier is serialized as id, stored in the
 * serverId column and kept unique by an index.
 */
package com.norlevio.cdi.research.core.model

import com.google.gson.annotations.SerializedName
import java.util.Collections
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "pets", indices = [Index(value = ["serverId"], unique = true)])
data class Pet(
    @SerializedName("internalId")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @SerializedName("id")
    @ColumnInfo(name = "serverId")
    var backendId: String = "",
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("weight")
    var weight: Float? = 0.0f,
    @SerializedName("is_neutered")
    var isNeutered: String = "N",
    @SerializedName("breed")
    var breed: Int = 0,
    @SerializedName("birth_day")
    var dateOfBirth: String? = "",
    @SerializedName("appointment_date")
    var appointmentDate: String? = "",
    @SerializedName("gender")
    var gender: Gender = Gender.FEMALE,
    @SerializedName("vetmetrica_progress")
    var qualityOfLifeStatus: VetmetricaStatus = VetmetricaStatus.NOT_STARTED,
    @SerializedName("is_qol_assessment_available")
    var isAssessmentAv: Boolean = false,
    @SerializedName("is_qol_completed")
    var isAssessmentCompleted: Boolean = false,
    @SerializedName("is_appointment_date_editable")
    var isAppointmentDateEditable: Boolean = false,
    @SerializedName("qol_due_date")
    var dueDate: String? = "",
) {
    companion object {

        /**
         * These labels repeat the JSON keys used in the SerializedName annotations on the
         * constructor properties.
         */
        const val nameLabel = "name"
        const val breedLabel = "breed"
        const val idLabel = "id"
        const val dateOfBirthLabel = "birth_day"
        const val neuteredLabel = "is_neutered"
        const val weightLabel = "weight"
        const val appointmentDateLabel ="appointment_date"
        const val genderLabel ="gender"
        /**
         * The values mirror the string form of isNeutered, whose default "N" matches NO.
         */
        enum class Neutered(val value: String, val displayName: String) {
            YES("Y", "Yes"),
            NO("N", "No"),
            UNSPECIFIED("", "");
        }



        enum class Gender(val value: String, val displayName: String) {
            @SerializedName("M") MALE("M", "Male"),
            @SerializedName("F") FEMALE("F", "Female"),
            /**
             * This constant has no SerializedName annotation, so Gson reads and writes it by its
             * constant name.
             */
            UNSPECIFIED("", "");
        }

        /**
         * Sorts the given list in place by name, ignoring case, and returns the same list
         * instance; every pet needs a non-null name, or the comparator throws.
         */
        fun sort(petList: List<Pet>): List<Pet> {
            Collections.sort(petList, getNameComparator())
            return petList
        }

        private fun getNameComparator(): Comparator<Pet> {
            return Comparator { o1: Pet, o2: Pet ->
                o1.name!!.compareTo(o2.name!!, ignoreCase = true)
            }
        }
    }
}
