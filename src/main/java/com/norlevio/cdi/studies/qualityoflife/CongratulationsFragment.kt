/*
 * Shows the quality of life completion screen and logs a screen hit to MixPanelService when the
 * fragment is created. Once the view exists, it fills in the description text and asks the
 * activity-scoped QualityOfLifeViewModel to send the questions. While that request runs, its
 * progress value is mirrored onto the host BaseActivity's progress indicator.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norlevio.cdi.research.core.utils.delegates.viewBinding
import com.norlevio.cdi.research.core.view.BaseActivity
import com.norlevio.cdi.studies.qualityoflife.databinding.FragmentQualityOfLifeCongratulationsBinding

class CongratulationsFragment :
    Fragment(R.layout.fragment_quality_of_life_congratulations) {

    private val binding by viewBinding(FragmentQualityOfLifeCongratulationsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MixPanelService.getInstance().logEvent("Quality of Life Complete", MixPanelService.ACTION_SCREEN_HIT)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to the activity gives this fragment the same view model instance that other
        // fragments of the activity get.
        val qualityOfLifeViewModel =
            ViewModelProvider(requireActivity()).get(QualityOfLifeViewModel::class.java)

        binding.description.text =
            getString(R.string.quality_of_life_finish_dog_description_text)


        qualityOfLifeViewModel.sendQuestions()
            .observe(
                viewLifecycleOwner,
                {
                    // Skips the progress update when the fragment is no longer attached to an
                    // activity.
                    if (activity != null) {
                        (activity as BaseActivity).showProgress(it)
                    }
                })
    }
}
