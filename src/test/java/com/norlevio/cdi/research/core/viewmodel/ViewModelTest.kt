/*
 * Checks that launchWithProgress turns showProgressStream on while its work runs and off again
 * once that work is cancelled. The main looper is idled after each step because the work is
 * started on Dispatchers.Main, which Robolectric runs on its paused main looper.
 */
package com.norlevio.cdi.research.core.viewmodel

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.research.registration.TestCoroutineUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The screens' base view model: progress shows while launched work runs, however it ends. */
@RunWith(AndroidJUnit4::class)
class ViewModelTest {
    @Test
    fun cancelledWorkClearsProgress() {
        val viewModel = ViewModel(TestCoroutineUtils(Dispatchers.Main))
        // awaitCancellation suspends until cancelled, so the work can end only through cancel.
        val work = viewModel.launchWithProgress { awaitCancellation() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.showProgressStream.value)
        work.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.showProgressStream.value)
    }
}
