/*
 * Lists progress states with single-letter codes, as used by the vetmetrica_progress field of Pet.
 * Gson maps the codes through SerializedName, where an empty string gives UNKNOWN.
 */
package com.norlevio.cdi.research.core.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * Enum with the possible progress states
 */
enum class VetmetricaStatus(val value: String) {
    @SerializedName("D") DONE("D"),
    @SerializedName("N") NOT_STARTED("N"),
    @SerializedName("E") ERROR("E"),
    @SerializedName("I") IN_PROGRESS("I"),
    @SerializedName("") UNKNOWN("U");

    companion object {

        /**
         * Empty input and any code it does not recognize, including U, return UNKNOWN.
         */
        fun parse(value: String): VetmetricaStatus {
            return when {
                TextUtils.isEmpty(value) -> UNKNOWN
                "D" == value -> DONE
                "N" == value -> NOT_STARTED
                "I" == value -> IN_PROGRESS
                "E" == value -> ERROR
                else -> UNKNOWN
            }
        }
    }
}
