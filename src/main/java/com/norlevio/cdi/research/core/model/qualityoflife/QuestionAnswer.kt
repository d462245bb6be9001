/*
 * Gson-mapped answer to a question, where JSON vetmetrica_id fills the nullable vetmetricaId.
 */
package com.norlevio.cdi.research.core.model.qualityoflife

import com.google.gson.annotations.SerializedName

data class QuestionAnswer(
        var id: Int,
        var answer: String,
        @SerializedName("vetmetrica_id")
        var vetmetricaId: String?
)
