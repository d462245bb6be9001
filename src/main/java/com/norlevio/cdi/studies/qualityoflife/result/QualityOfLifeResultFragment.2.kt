package com.norlevio.cdi.studies.qualityoflife.result

/**
 * Only the string value is matched as a key, so keep the text unchanged.
 */
const val FIRST_TIME_RESULT = "key_to_first_result"

const val PET_ID_KEY: String = "key_to_petId"
