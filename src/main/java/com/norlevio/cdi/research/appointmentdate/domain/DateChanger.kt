/*
 * Converts between Date and yyyy-MM-dd text in the default time zone. getDate returns the current
 * time for null input and throws ParseException on text it cannot parse.
 */
package com.norlevio.cdi.research.appointmentdate.domain

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DateChanger(
    private val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd"),
) {
    @Throws(ParseException::class)
    fun getDate(stringDate: String?): Date {
        if (stringDate == null) return Date()
        return format.parse(stringDate) ?: Date()
    }

    fun getString(date: Date): String = format.format(date)
}
