/*
 * Shared helpers for the registration unit tests. TestCoroutineUtils puts every context the view
 * models ask for onto the one context the test passes in. accountFields builds a valid account
 * form, in which any single value can be overridden to make that field fail its validator.
 * httpError wraps a status and a JSON body in the exception Retrofit raises for a failed call. The
 * use case and view model tests pass accountFields both to the objects they build and to the calls
 * they check.
 */
package com.norlevio.cdi.research.registration

import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.model.FieldValueType
import com.norlevio.cdi.research.core.utils.coroutine.CoroutineUtils
import com.norlevio.cdi.research.core.utils.exceptions.ErrorWrapper
import com.norlevio.cdi.research.core.utils.validators.EmailSimpleValidator
import com.norlevio.cdi.research.core.utils.validators.PhoneNumberValidator
import com.norlevio.cdi.research.core.utils.validators.RequiredValidator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/** Runs the view models' work on the test's dispatcher. */
class TestCoroutineUtils(private val context: CoroutineContext) : CoroutineUtils {
    /**
     * io, main and computation all share the test's context, so work launched on any of them runs
     * only as the test advances that dispatcher.
     */
    override val io = context
    override val main = context
    override val computation = context
    override val globalScope = CoroutineScope(context)
    /**
     * The title is always "Exception", and the message falls back to an empty string when the
     * throwable or its message is null.
     */
    override fun produce(throwable: Throwable?) = ErrorWrapper("Exception", throwable?.message ?: "")
}

/** The account form's six fields as RegisterViewModelFactory builds them, with the given values. */
fun accountFields(
    studyCode: String = "STUDY-1", firstName: String = "Ann", lastName: String = "Smith",
    phone: String = "+44 20 7946 0123", email: String = "ann@example.com", clinic: String = "Riverside Vets",
): List<FieldValue> = listOf(
    FieldValue(value = studyCode, labelInt = 0, validator = RequiredValidator(), fieldName = "study_code"),
    FieldValue(value = firstName, labelInt = 0, validator = RequiredValidator(), fieldName = "first_name"),
    FieldValue(value = lastName, labelInt = 0, validator = RequiredValidator(), fieldName = "last_name"),
    FieldValue(value = phone, labelInt = 0, validator = PhoneNumberValidator(), fieldName = "phone", fieldType = FieldValueType.TextFieldValue(3)),
    FieldValue(value = email, labelInt = 0, validator = EmailSimpleValidator(), fieldName = "email"),
    FieldValue(value = clinic, labelInt = 0, validator = RequiredValidator(), fieldName = "clinic_name"),
)

/** An HttpException as Retrofit raises it for [code] with [body]. */
fun httpError(code: Int, body: String = "") =
    HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))
