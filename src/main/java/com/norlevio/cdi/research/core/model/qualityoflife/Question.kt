/*
 * Gson-mapped question with text, an optional definition, min and max anchor labels, an order and
 * optional QuestionAnswer choices.
 */
package com.norlevio.cdi.research.core.model.qualityoflife

import com.google.gson.annotations.SerializedName

/**
 * The SLIDER default for type applies only when the Kotlin constructor runs.
 */
data class Question (
        var id: Int,
        @SerializedName("vetmetrica_id") var vetmetricaId: String,
        var definition: String?,
        var type: QuestionType = QuestionType.SLIDER,
        var order: Int,
        var question: String,
        @SerializedName("anchor_min") var anchorMin: String,
        @SerializedName("anchor_max") var anchorMax: String,
        var answers: List<QuestionAnswer>?)
