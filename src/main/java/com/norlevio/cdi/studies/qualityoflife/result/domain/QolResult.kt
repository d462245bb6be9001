/*
 * Mapped quiz outcome: the ordered topic scores plus the veterinary-contact flag.
 */
package com.norlevio.cdi.studies.qualityoflife.result.domain

data class QolResult(val resultList:List<Result>, val shouldContactVeterinary:Boolean)
