/*
 * Strips user input down to allowed characters. Text keeps only ASCII letters and digits. Weight
 * keeps a leading number with at most one decimal digit, capped at maxLength characters.
 */
package com.norlevio.cdi.research.core.utils

import java.util.regex.Pattern

private const val MAX_LENGTH: Int = 6

object InputSanitizer {

    fun sanitizeText(title: String): String {
        return title.replace(Regex("[^a-zA-Z0-9]"), "")
    }

    fun sanitizeWeight(number: String, maxLength: Int = MAX_LENGTH): String {
        // Examples: "75.55kg" gives "75.5"; "012" gives "" because the first digit must be
        // nonzero; "1234567" is cut to "123456".
        return Pattern.compile("^[1-9][0-9]*\\.?\\d?")
            .matcher(number)
            .run {
                if (find()) {
                    this.group()
                } else {
                    ""
                }
            }
                .take(maxLength)
    }

}
