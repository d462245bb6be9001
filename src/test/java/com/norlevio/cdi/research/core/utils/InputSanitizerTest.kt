/*
 * Checks InputSanitizer on typed input: sanitizeText keeps only ASCII letters and digits, and
 * sanitizeWeight keeps a leading number with at most one decimal digit. That number is cut to
 * maxLength, six by default as the 12345678 case shows, and a leading zero or a leading non-digit
 * gives an empty result.
 */
package com.norlevio.cdi.research.core.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class InputSanitizerTest {
    @Test
    fun textKeepsOnlyAsciiLettersAndDigits() {
        assertEquals("RexJunior2", InputSanitizer.sanitizeText(" Rex-Junior 2!é"))
    }

    @Test
    fun weightKeepsLeadingNumberWithOneDecimalUpToMaxLength() {
        assertEquals("75.2", InputSanitizer.sanitizeWeight("75.25kg"))
        assertEquals("", InputSanitizer.sanitizeWeight("012"))
        assertEquals("", InputSanitizer.sanitizeWeight("kg 12"))
        assertEquals("123456", InputSanitizer.sanitizeWeight("12345678"))
        assertEquals("12", InputSanitizer.sanitizeWeight("12345", maxLength = 2))
    }
}
