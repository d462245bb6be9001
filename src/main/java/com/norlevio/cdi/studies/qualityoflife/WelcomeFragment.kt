/*
 * Welcome screen for the quality of life flow: it logs a screen-hit analytics event when created
 * and, once its view exists, fills the title and subtitle from HTML string resources through the
 * view binding.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.norlevio.cdi.research.core.utils.delegates.viewBinding
import com.norlevio.cdi.research.core.utils.extensions.fromHtml
import com.norlevio.cdi.studies.qualityoflife.databinding.FragmentQualityOfLifeWelcomeDogBinding

class WelcomeFragment : Fragment(R.layout.fragment_quality_of_life_welcome_dog) {

    private val binding by viewBinding(FragmentQualityOfLifeWelcomeDogBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate rather than onViewCreated, so recreating only the view does not log
        // the hit again.
        MixPanelService.getInstance().logEvent("Quality of Life Welcome", MixPanelService.ACTION_SCREEN_HIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            dialogTitle.fromHtml(R.string.quality_of_life_welcome_title_android)
            subtitle.fromHtml(R.string.quality_of_life_welcome_subdescription_android)
        }
    }

}
