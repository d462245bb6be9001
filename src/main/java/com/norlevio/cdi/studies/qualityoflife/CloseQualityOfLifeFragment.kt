/*
 * Wires the two buttons of a dialog fragment: one dismisses the dialog and leaves the activity
 * running, the other dismisses it and then finishes the hosting activity. Listeners are set in
 * onViewCreated, after the superclass call, when the fragment's view already exists for binding.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.os.Bundle
import android.view.View
import com.norlevio.cdi.research.core.utils.delegates.viewBinding
import com.norlevio.cdi.research.core.view.BaseDialogFragment
import com.norlevio.cdi.studies.qualityoflife.databinding.FragmentCloseQualityOfLifeBinding

/**
 * Asks before leaving the questions: continue keeps the questionnaire open, exit closes it without
 * a result.
 */
class CloseQualityOfLifeFragment : BaseDialogFragment(R.layout.fragment_close_quality_of_life) {

    private val binding by viewBinding(FragmentCloseQualityOfLifeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueQualityOfLife.setOnClickListener { dismiss() }
        binding.exit.setOnClickListener {
            dismiss()
            requireActivity().finish()
        }
    }
}
