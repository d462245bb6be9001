/*
 * Shared date-only pattern, year-month-day, used by date fields.
 */
@file:JvmName("FieldValueKt")

package com.norlevio.cdi.research.core.model

const val DATE_NO_TIME_FORMAT = "yyyy-MM-dd"
