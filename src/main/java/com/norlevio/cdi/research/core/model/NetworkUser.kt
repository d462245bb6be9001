package com.norlevio.cdi.research.core.model

import com.google.gson.annotations.SerializedName

/**
 * Registration request body. The keys are the form's field names, which the backend also uses for
 * its per-field errors.
 */
class NetworkUser {
    @SerializedName("study_code")
    var studyCode: String? = null
    @SerializedName("first_name")
    var firstName: String? = null
    @SerializedName("last_name")
    var lastName: String? = null
    @SerializedName("email")
    var email: String? = null
    @SerializedName("phone")
    var phone: String? = null
    @SerializedName("clinic_name")
    var clinicName: String? = null
}
