/*
 * Supplies the Main and IO dispatchers, a computation pool and GlobalScope. It turns any throwable
 * into an ErrorWrapper by routing it on its type to one of two injected producers.
 */
package com.norlevio.cdi.research.core.utils.coroutine

import com.norlevio.cdi.research.core.utils.exceptions.ErrorWrapper
import com.norlevio.cdi.research.core.utils.exceptions.WrapperProducer
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.newFixedThreadPoolContext
import retrofit2.HttpException

class CoroutineUtilsImp(
    private val networkWrapperProducer: WrapperProducer,
    private val noNetworkWrapperProducer: WrapperProducer) : CoroutineUtils {
    override val main: CoroutineContext = Dispatchers.Main
    override val io: CoroutineContext = Dispatchers.IO
    /**
     * A separate pool of four threads, created once for each instance of this class.
     */
    override val computation: CoroutineContext = newFixedThreadPoolContext(4, "Computation dispatcher")
    override val globalScope: CoroutineScope = GlobalScope

    /**
     * For example, an UnknownHostException goes to noNetworkWrapperProducer, and
     * IllegalStateException("boom") gives ErrorWrapper("Exception", "boom"). A null throwable, or
     * one with no message and no cause message, gives empty text.
     */
    override fun produce(throwable: Throwable?): ErrorWrapper {
        return when(throwable) {
            is HttpException -> networkWrapperProducer.produce(throwable)
            is UnknownHostException -> noNetworkWrapperProducer.produce(throwable)
            else -> ErrorWrapper(
                "Exception",
                throwable?.message ?: throwable?.cause?.localizedMessage ?: "")
        }
    }
}
