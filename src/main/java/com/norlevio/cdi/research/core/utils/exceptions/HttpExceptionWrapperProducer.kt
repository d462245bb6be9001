/*
 * Turns a Retrofit HTTP failure into an ErrorWrapper chosen by status code. Codes 401 and 403 get
 * an action that clears the encrypted preferences and then passes the Fragment to the relog
 * opener. Code 500 gets the generic message. Any other code tries to use the backend's error
 * description read from the response body.
 */
package com.norlevio.cdi.research.core.utils.exceptions

import com.norlevio.cdi.research.core.R
import com.norlevio.cdi.research.core.model.NorlevioError
import com.norlevio.cdi.research.core.utils.EncryptedPreferences
import com.norlevio.cdi.research.core.utils.StringCreator
import retrofit2.HttpException

class HttpExceptionWrapperProducer(
    private val stringCreator: StringCreator,
    private val preferences: EncryptedPreferences,
    private val afterRelogOpener: AfterRelogOpener
) : WrapperProducer {

    override fun produce(throwable: Throwable): ErrorWrapper {
        // Any other Throwable throws ClassCastException here, so callers must send only
        // HttpException to this producer.
        throwable as HttpException
        return when (throwable.code()) {
            401, 403 -> {
                // Session is no longer valid: clear stored data and send the user to log in again
                ErrorWrapper(
                    stringCreator.createString(R.string.ooops_something_went_wrong),
                    stringCreator.createString(R.string.error_generic_backend_issue),
                    {
                        preferences.clear()
                        afterRelogOpener.openAfterRelog(it)
                    }
                )
            }
            500 -> {
                genericError()
            }
            else -> {
                val string = throwable.response()?.errorBody()?.string()

                string?.let {
                    val parseError = try {
                        NorlevioError.parseError(it)
                    } catch (e: Exception) {
                        // A body that fails to parse gives the generic message instead of passing
                        // the exception on.
                        return genericError()
                    }

                    // For example, a 404 whose body parses but has a null description still gets
                    // the generic message.
                    return parseError?.description?.let {
                        ErrorWrapper(
                            stringCreator.createString(R.string.ooops_something_went_wrong),
                            it
                        )
                    } ?: genericError()
                }
                genericError()
            }
        }
    }

    private fun genericError() = ErrorWrapper(
        stringCreator.createString(R.string.ooops_something_went_wrong),
        stringCreator.createString(R.string.error_generic_backend_issue)
    )
}
