package com.norlevio.cdi.research.core.view

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.research.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The core views as a screen uses them: the results' score bars, and views made in code. */
@RunWith(AndroidJUnit4::class)
class CoreViewsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun scoreBarsShowWhatEachScoreGives() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = NorlevioQualityOfLifeProgressBar(screen)
        screen.setContentView(bar, ViewGroup.LayoutParams(350, ViewGroup.LayoutParams.WRAP_CONTENT))
        shadowOf(Looper.getMainLooper()).idle()
        val current = bar.findViewById<View>(R.id.quality_of_life_current_progress)
        val previous = bar.findViewById<View>(R.id.quality_of_life_previous_progress)
        fun show(score: Float, earlier: Float?) {
            bar.setProgress(score, earlier)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A zero score leaves no bar, and without an earlier score there is none to show.
        show(0f, null)
        assertEquals(View.INVISIBLE to View.GONE, current.visibility to previous.visibility)
        // Scores given later show again, each at its share of 70.
        show(35f, 14f)
        assertEquals(View.VISIBLE to View.VISIBLE, current.visibility to previous.visibility)
        assertEquals(175 to 70, current.layoutParams.width to previous.layoutParams.width)
        // An earlier score of zero leaves no bar either (a width of 0 would fill the track).
        show(35f, 0f)
        assertEquals(View.INVISIBLE, previous.visibility)
    }

    @Test
    fun viewsMadeInCodeTakeTheirData() {
        NorlevioPetListView(context).setPets(emptyList())
        NorlevioSpinner(context).apply { setEntries(listOf("Yes", "No")); setError("Pick one") }
    }
}
