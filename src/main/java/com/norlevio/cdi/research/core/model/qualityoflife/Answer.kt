/*
 * Gson-mapped record of one answer, pairing numeric question and answer ids with string vetmetrica
 * ids.
 */
package com.norlevio.cdi.research.core.model.qualityoflife

import com.google.gson.annotations.SerializedName

/**
 * vetmetricaAnswerId has no SerializedName, so Gson matches it by its Kotlin name.
 */
data class Answer(@SerializedName("question") var questionId: Int,
                  @SerializedName("vetmetrica_id") var vetmetricaQuestionId: String,
                  @SerializedName("answer") var answerId: Int,
                  var vetmetricaAnswerId: String?)
