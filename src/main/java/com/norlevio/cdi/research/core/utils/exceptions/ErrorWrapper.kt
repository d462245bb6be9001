/*
 * Holds an error's title and text, plus an optional action to run against a Fragment.
 */
package com.norlevio.cdi.research.core.utils.exceptions

import androidx.fragment.app.Fragment

data class ErrorWrapper(
    val title: String,
    val text: String,
    val handle: ((Fragment) -> Unit)? = null
)
