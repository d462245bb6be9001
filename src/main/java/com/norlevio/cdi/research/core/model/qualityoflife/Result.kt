/*
 * Gson-mapped result with a contact_vet flag and four float scores, as a plain class without
 * data-class copy or equals.
 */
package com.norlevio.cdi.research.core.model.qualityoflife

import com.google.gson.annotations.SerializedName

class Result(
        var id: Int,
        @SerializedName("contact_vet")
        var contactVet: Boolean,
        var score1: Float,
        var score2: Float,
        var score3: Float,
        var score4: Float
)
