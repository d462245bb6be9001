/*
 * Shows the quality of life instructions screen and logs a screen hit to MixPanelService on
 * creation. Once the view exists, it turns on the host BaseActivity's progress indicator and
 * observes the pet from the activity-scoped QualityOfLifeViewModel. Each pet value turns the
 * indicator off and fills the first step's text with the pet's name and a pronoun.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.utils.delegates.viewBinding
import com.norlevio.cdi.research.core.view.BaseActivity
import com.norlevio.cdi.studies.qualityoflife.databinding.FragmentQualityOfLifeInstructionsBinding

class InstructionFragment : Fragment(R.layout.fragment_quality_of_life_instructions) {

    private val binding by viewBinding(FragmentQualityOfLifeInstructionsBinding::bind)

    /**
     * Set in onViewCreated, and reading it before then throws.
     */
    private lateinit var qualityOfLifeViewModel: QualityOfLifeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MixPanelService.getInstance().logEvent("Quality of Life Instruction", MixPanelService.ACTION_SCREEN_HIT)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        qualityOfLifeViewModel = ViewModelProvider(requireActivity()).get(QualityOfLifeViewModel::class.java)

        (activity as BaseActivity).showProgress(true)

        // Observed with the view lifecycle, so updates stop once the view is destroyed and resume
        // for a recreated view.
        qualityOfLifeViewModel
            .pet
            .observe(
                viewLifecycleOwner,
                { pet ->
                    (activity as BaseActivity).showProgress(false)
                    // Only MALE picks the he text, and every other gender value gets the she text.
                    binding.qualityOfLifeInstructionStep1Description.text =
                        getString(
                            R.string.quality_of_life_instructions_step_1,
                            pet.name,
                            getString(
                                if (pet.gender == Pet.Companion.Gender.MALE)
                                    R.string.gender_he_text
                                else
                                    R.string.gender_she_text
                            )
                        )
                })
    }
}
