/*
 * Gson-mapped score record with an id, a contact_vet flag and four float scores read from score1
 * to score4.
 */
package com.norlevio.cdi.research.core.model.qualityoflife

import com.google.gson.annotations.SerializedName

/**
 * All six fields are non-null types.
 */
data class NetworkScoreResult(
        @SerializedName("contact_vet") var contactVet: Boolean,
        @SerializedName("id") var id: Int,
        @SerializedName("score1") var score1: Float,
        @SerializedName("score2") var score2: Float,
        @SerializedName("score3") var score3: Float,
        @SerializedName("score4") var score4: Float)
