/*
 * One displayed score; title holds a string resource id, not text.
 */
package com.norlevio.cdi.studies.qualityoflife.result.domain

data class Result(val score: Float, val title: Int)
