/*
 * Wraps a list of Answer objects under the JSON key "answers".
 */
package com.norlevio.cdi.research.core.model.qualityoflife

import com.google.gson.annotations.SerializedName

data class Answers(@SerializedName("answers") var answers: List<Answer>)
