/*
 * Bundles the dispatch contexts and a scope with ExceptionWrapperFactory's throwable conversion,
 * so callers get both from one object.
 */
package com.norlevio.cdi.research.core.utils.coroutine

import com.norlevio.cdi.research.core.utils.exceptions.ExceptionWrapperFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

interface CoroutineUtils : ExceptionWrapperFactory {
    val io: CoroutineContext
    val main: CoroutineContext
    val computation: CoroutineContext
    val globalScope: CoroutineScope
}
