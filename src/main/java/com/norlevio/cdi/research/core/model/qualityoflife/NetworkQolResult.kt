/*
 * Gson-mapped result holding the latest scores, optional previous scores and a vetmetrica progress
 * string.
 */
package com.norlevio.cdi.research.core.model.qualityoflife

import com.google.gson.annotations.SerializedName

/**
 * previousScores is nullable, so callers must handle a missing earlier score set.
 */
data class NetworkQolResult(@SerializedName("last_scores") var lastScores: NetworkScoreResult,
                            @SerializedName("previous_scores") var previousScores: NetworkScoreResult?,
                            @SerializedName("vetmetrica_progress") var vetmetricaProgress: String) {
}
