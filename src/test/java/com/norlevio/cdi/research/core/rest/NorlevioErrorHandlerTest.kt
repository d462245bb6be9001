/*
 * Drives handleNorlevioError with HTTP errors built by httpError and with the registration form's
 * fields from accountFields, then compares the error string that each field ends up with. errorsOf
 * wraps a body in a 400 and reduces the result to a map from field name to error, so a field that
 * the body does not name shows as null.
 */
package com.norlevio.cdi.research.core.rest

import com.norlevio.cdi.research.registration.accountFields
import com.norlevio.cdi.research.registration.httpError
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException

/** NorlevioErrorHandler.handleNorlevioError: a 400's field errors onto the form's fields; anything else rethrown. */
@RunWith(AndroidJUnit4::class)
class NorlevioErrorHandlerTest {
    private val handler = NorlevioErrorHandler()

    /**
     * associate keeps one entry per field name; the six fields of accountFields give six keys, as
     * the expected map shows.
     */
    private fun errorsOf(body: String) = handler.handleNorlevioError(httpError(400, body), accountFields())
        .associate { it.fieldName to it.errorString }

    @Test
    fun fieldErrorsGoToTheirFields() {
        // Email appears twice and one field is not on the form: only the first email message is
        // kept, and the unknown field is dropped without an error.
        val errors = errorsOf(
            """{"message": "Enter a valid study code.\nAlready registered.", "errors": [
                {"field": "study_code", "message": "Enter a valid study code."},
                {"field": "email", "message": "Already registered."},
                {"field": "email", "message": "Second message."},
                {"field": "unknown_field", "message": "Nobody shows this."}]}""",
        )
        assertEquals(
            mapOf("study_code" to "Enter a valid study code.", "first_name" to null, "last_name" to null,
                "phone" to null, "email" to "Already registered.", "clinic_name" to null),
            errors,
        )
    }

    @Test
    fun blankMessageMeansNoError() {
        // A message made only of whitespace counts as blank, so the field is left without an
        // error.
        assertEquals(null, errorsOf("""{"message": "", "errors": [{"field": "email", "message": " "}]}""")["email"])
    }

    @Test
    fun bodiesWithoutMessageOrErrorsStillParse() {
        assertEquals("Taken.", errorsOf("""{"errors": [{"field": "email", "message": "Taken."}]}""")["email"])
        // A body with only a top-level message leaves every field clear.
        assertEquals(null, errorsOf("""{"message": "Bad request."}""")["email"])
    }

    @Test
    fun earlierErrorsAreReplaced() {
        // Every field starts with the error "old". After mapping, only phone, the fourth field,
        // has an error, and every value is left as it was.
        val fields = accountFields().map { it.copy(errorString = "old") }
        val mapped = handler.handleNorlevioError(httpError(400, """{"message": "", "errors": [{"field": "phone", "message": "Bad."}]}"""), fields)
        assertEquals(listOf(null, null, null, "Bad.", null, null), mapped.map { it.errorString })
        assertEquals(fields.map { it.value }, mapped.map { it.value })
    }

    @Test
    fun otherCodesAndEmptyBodiesAreRethrown() {
        // A 500 with a valid body, a 401, a 403 and a 400 with an empty body are each thrown back
        // as the same exception object.
        listOf(httpError(500, """{"message": "x", "errors": []}"""), httpError(401), httpError(403), httpError(400, "")).forEach { e ->
            val thrown = runCatching { handler.handleNorlevioError(e, accountFields()) }.exceptionOrNull()
            assertSame(e, thrown as HttpException)
        }
        // The pet form's reading of an error body (toPetDialogError) passes an empty one on too.
        val empty = httpError(400)
        assertSame(empty, runCatching { empty.toPetDialogError() }.exceptionOrNull())
    }
}
