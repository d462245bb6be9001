/*
 * Holds a new appointment date for a network request, which Gson serializes under the
 * appointment_date key; two instances are equal only when their date strings match.
 */
package com.norlevio.cdi.research.core.model

import com.google.gson.annotations.SerializedName

class NetworkChangeAppointmentDate(newDate: String) {
    @SerializedName("appointment_date")
    var newDate = ""

    init {
        this.newDate = newDate
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkChangeAppointmentDate) return false

        if (newDate != other.newDate) return false

        return true
    }

    override fun hashCode(): Int {
        return newDate.hashCode()
    }
}
