/*
 * Checks each validator in core/utils/validators through check, which asserts isValid on inputs
 * that must pass and on inputs that must fail, then compares getError with the English string
 * resources.
 */
package com.norlevio.cdi.research.core.utils.validators

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.research.core.R
import com.norlevio.cdi.research.core.utils.validators.common.IValidator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The validators of core/utils/validators: what each accepts and rejects, and its message. */
@RunWith(AndroidJUnit4::class)
class ValidatorsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The input goes into the assertion message, so a failure names the value that was wrongly
     * accepted or rejected.
     */
    private fun IValidator.check(accepts: List<String>, rejects: List<String>) {
        accepts.forEach { assertEquals("accepts '$it'", true, isValid(it)) }
        rejects.forEach { assertEquals("rejects '$it'", false, isValid(it)) }
    }

    @Test
    fun required() {
        // A single space passes, so RequiredValidator rejects only the empty string, not blank
        // input.
        RequiredValidator().check(listOf("a", "STUDY-1", " "), listOf(""))
        assertEquals("This field is required", RequiredValidator().getError(context))
        // A text given to the constructor is returned as it is, and a resource id is resolved
        // through the context. With no argument, the default required message is used.
        assertEquals("Own words", RequiredValidator("Own words").getError(context))
        assertEquals("Please enter a valid phone number", RequiredValidator(R.string.error_invalid_phone_number).getError(context))
    }

    @Test
    fun email() {
        // A trailing space is accepted. Inner spaces, a missing name or domain, a domain without a
        // dot, and extra text before or after the address are all rejected.
        EmailSimpleValidator().check(
            listOf("ann.smith@example.com", "a+b@mail.example.co.uk", "ann.smith@example.com "),
            listOf("", "ann.smith", "ann@", "@example.com", "ann smith", "ann@example", "ann@example.com, bob", "to: ann@example.com"),
        )
        assertEquals("Please enter a valid e-mail address", EmailSimpleValidator().getError(context))
        assertEquals("Own words", EmailSimpleValidator("Own words").getError(context))
        // An empty custom message falls back to the default text.
        assertEquals("Please enter a valid e-mail address", EmailSimpleValidator("").getError(context))
    }

    @Test
    fun phone() {
        // Spaces, brackets, dashes and a leading plus are accepted, while letters anywhere, or a
        // single digit, are rejected.
        PhoneNumberValidator().check(
            listOf("+44 20 7946 0123", "020 7946 0123", "(020) 7946-0123", "+4420794601"),
            listOf("", "call me", "7", "+44 20 7946 0123 ext", "0123456789x"),
        )
        assertEquals("Please enter a valid phone number", PhoneNumberValidator().getError(context))
    }

    @Test
    fun decimal() {
        // Both comma and point act as the decimal separator, and negatives pass, but zero in any
        // form fails.
        DecimalValidator().check(listOf("12.5", "1,5", "0.1", "-3"), listOf("", "0", "0,00", "abc", "1.2.3"))
        assertEquals("This field is required", DecimalValidator().getError(context))
    }

    @Test
    fun integer() {
        // Zero in either sign, decimals, a leading space and an eleven-digit value all fail, and
        // DecimalValidator and IntegerValidator both report the general required message.
        IntegerValidator().check(listOf("7", "-3", "120"), listOf("", "0", "-0", "1.5", "1,5", " 7", "99999999999"))
        assertEquals("This field is required", IntegerValidator().getError(context))
    }
}
