/*
 * Gson serializes this to a JSON object with a single email field.
 */
package com.norlevio.cdi.research.core.model

import com.google.gson.annotations.SerializedName

class EmailVerification(@SerializedName("email") private val mEmail: String)
