package com.norlevio.cdi.studies.qualityoflife

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.norlevio.cdi.research.core.utils.delegates.viewBinding
import com.norlevio.cdi.research.core.view.BaseActivity
import com.norlevio.cdi.studies.qualityoflife.databinding.FragmentQualityOfLifeErrorBinding

/**
 * Shown when the questions could not be loaded or the answers not sent; going back closes the
 * questionnaire.
 */
class QuestionsErrorFragment : Fragment(R.layout.fragment_quality_of_life_error) {

    private val binding by viewBinding(FragmentQualityOfLifeErrorBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity shows its progress overlay when the error arrives.
        (activity as BaseActivity).showProgress(false)
        binding.goBack.setOnClickListener { requireActivity().finish() }
    }
}
