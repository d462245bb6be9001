package com.norlevio.cdi.research.pet

/**
 * Result code for the QOL flow; callers match this exact value.
 */
const val QOL_RESULT_CODE = 2871
