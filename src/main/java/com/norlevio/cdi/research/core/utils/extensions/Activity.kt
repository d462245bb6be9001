/*
 * Collects a Flow on the activity's lifecycle scope, suspending collection while the activity is
 * below STARTED.
 */
package com.norlevio.cdi.research.core.utils.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow

fun <T> AppCompatActivity.collect(
    flow: Flow<T>,
    observer: (T) -> Unit
) = lifecycleScope.launchWhenStarted {
    flow.collect { observer(it) }
}
