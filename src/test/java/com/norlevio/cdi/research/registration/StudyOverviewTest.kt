/*
 * Walks from a freshly created account to the study overview and on to the pet form. The
 * overview's seven paragraphs must be rendered HTML, with no tags left and exactly one bold span
 * over non-blank text each. One paragraph is checked word for word. The survey checkbox must
 * enable and disable the next button as it is toggled. The final tap must open AddPetFragment with
 * its registration flag set. Each test starts from Steps.freshPhone, so no earlier account or
 * stored value affects it.
 */
package com.norlevio.cdi.research.registration

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.addpet.presentation.AddPetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** After creating an account, the study overview; accepting the survey leads to the pet form. */
@RunWith(AndroidJUnit4::class)
class StudyOverviewTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    @Before
    fun fresh() = Steps.freshPhone()

    @Test
    fun studyOverview() {
        val screen = Steps.openAccountForm()
        Steps.createAccount(screen, "ann.smith@example.com")
        assertTrue(AppHost.screenText(screen).contains("Study overview"))

        // The paragraphs show as HTML text: no tags, the <b> parts bold.
        val paragraphs = listOf(R.id.studysubTitle, R.id.squareSubtitle, R.id.square2Subtitle, R.id.firstParagraph,
            R.id.secondParagraph, R.id.thirdParagraph, R.id.fourthParagraph).map { screen.findViewById<TextView>(it) }
        // Any leftover '<' means the text was not parsed as HTML, and single fails when a
        // paragraph has no bold span or more than one.
        paragraphs.forEach { view ->
            val text = view.text as Spanned
            assertFalse(text.toString(), text.contains('<'))
            val bold = text.getSpans(0, text.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
            assertTrue(text.substring(text.getSpanStart(bold), text.getSpanEnd(bold)).isNotBlank())
        }
        // Index 3 is firstParagraph in the list above.
        val first = paragraphs[3].text as Spanned
        assertEquals("Each questionnaire takes about 5 minutes.", first.toString())
        // This single has no filter, so this paragraph must carry exactly one StyleSpan of any
        // style, not just one bold span.
        val bold = first.getSpans(0, first.length, StyleSpan::class.java).single()
        assertEquals("5 minutes", first.substring(first.getSpanStart(bold), first.getSpanEnd(bold)))

        // The survey checkbox enables the button.
        val next = screen.findViewById<Button>(R.id.buttonGoToPet)
        assertFalse(next.isEnabled)
        Steps.tap(screen.findViewById(R.id.acceptSurvey))
        assertTrue(next.isEnabled)
        Steps.tap(screen.findViewById(R.id.acceptSurvey))
        assertFalse(next.isEnabled)
        // The third tap leaves the survey box checked, so next can be tapped.
        Steps.tap(screen.findViewById(R.id.acceptSurvey))

        // The button opens the pet form in registration mode.
        Steps.tap(next)
        val form = Steps.content(screen)
        assertTrue(form is AddPetFragment)
        // The flag is read from the fragment's arguments, and requireArguments throws if the
        // fragment has none.
        assertTrue(form!!.requireArguments().getBoolean("IS_REGISTRATION"))
    }
}
