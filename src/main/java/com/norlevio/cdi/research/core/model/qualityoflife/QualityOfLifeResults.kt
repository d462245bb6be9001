/*
 * Maps the same three JSON keys as NetworkQolResult but types both score sets as Result.
 */
package com.norlevio.cdi.research.core.model.qualityoflife

import com.google.gson.annotations.SerializedName

/**
 * The key vetmetrica_progress is read into a field named vetmetricaStatus here, not
 * vetmetricaProgress.
 */
data class QualityOfLifeResults(@SerializedName("last_scores") var lastScores: Result,
                                @SerializedName("previous_scores") var previousScores: Result?,
                                @SerializedName("vetmetrica_progress") var vetmetricaStatus: String) {
}
