/*
 * Ignores the throwable it is given, so every call returns the same title and internet-connection
 * text.
 */
package com.norlevio.cdi.research.core.utils.exceptions

import com.norlevio.cdi.research.core.R
import com.norlevio.cdi.research.core.utils.StringCreator

class NoInternetConnectionWrapperProducer(private val stringCreator: StringCreator) :
    WrapperProducer {

    override fun produce(throwable: Throwable): ErrorWrapper {
        return ErrorWrapper(
            stringCreator.createString(R.string.error_oops_something_went_wrong),
            stringCreator.createString(R.string.error_internet_connection_issue)
        )
    }
}
