/*
 * Startup wiring for the app process: onCreate stores this application in UtilsProvider, sets up
 * the REST client, installs how to reopen registration after a relog, starts MixPanelService, and
 * caches the system haptic-feedback setting in AppStatus.
 */
package com.norlevio.cdi.research

import android.content.Intent
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.norlevio.cdi.research.core.rest.PetDialogApiClient
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.utils.exceptions.AfterRelogOpener
import com.norlevio.cdi.research.registration.RegistrationActivity
import com.norlevio.cdi.research.utils.AppStatus
import com.norlevio.cdi.studies.qualityoflife.MixPanelService
import dagger.hilt.android.HiltAndroidApp
import android.app.Application

@HiltAndroidApp(Application::class)
class StudiesApplication : Hilt_StudiesApplication() {

    override fun onCreate() {
        super.onCreate()

        // This is assigned before the other setup steps, so any code that reads
        // UtilsProvider.application during them gets this instance.
        UtilsProvider.application = this

        // The research.api.url system property, when set, points the app at another backend.
        PetDialogApiClient.init(this, System.getProperty("research.api.url", "https://www.vetportal.example/"))

        // finishAffinity closes every activity in the task, and CLEAR_TASK with NEW_TASK starts
        // RegistrationActivity as the only activity, so Back cannot return to the old screens.
        UtilsProvider.afterRelogOpener = object : AfterRelogOpener {
            override fun openAfterRelog(fragment: Fragment) {
                ActivityCompat.finishAffinity(fragment.requireActivity())
                val intent = Intent(fragment.requireActivity(), RegistrationActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                fragment.startActivity(intent)
            }
        }

        MixPanelService.initialize(this)

        // The setting is read only once, with a default of 0, and any nonzero value counts as
        // enabled; later changes are not seen until the process restarts.
        val isHapticFeedbackEnabled = Settings.System.getInt(
            contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0
        ) != 0
        AppStatus.hapticFeedbackEnabled = isHapticFeedbackEnabled
    }
}
