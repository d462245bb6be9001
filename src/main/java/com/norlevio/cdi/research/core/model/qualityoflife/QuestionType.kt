/*
 * Question kinds that Gson reads and writes by each constant's SerializedName string.
 */
package com.norlevio.cdi.research.core.model.qualityoflife

import com.google.gson.annotations.SerializedName

enum class QuestionType(private val value: String) {
    @SerializedName("slider")
    SLIDER("slider"),
    @SerializedName("text_choice")
    TEXT_CHOICE("text_choice")
}
