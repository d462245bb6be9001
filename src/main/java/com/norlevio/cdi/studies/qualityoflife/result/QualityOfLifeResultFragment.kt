/*
 * Shows a pet's quality-of-life results: the pet id and a first-time flag come from the fragment
 * arguments, the id picks the view model, and four view-model flows drive the result list, the
 * clinic contact block, the host activity's progress indicator and error dialogs. The host
 * activity must be a BaseActivity, because the title, back button and progress calls cast to it.
 */
package com.norlevio.cdi.studies.qualityoflife.result

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.norlevio.cdi.research.core.utils.ConsumableValue
import com.norlevio.cdi.research.core.utils.delegates.viewBinding
import com.norlevio.cdi.research.core.utils.extensions.showInfoDialog
import com.norlevio.cdi.research.core.utils.extensions.showSimpleErrorDialog
import com.norlevio.cdi.research.core.view.BaseActivity
import com.norlevio.cdi.studies.qualityoflife.R
import com.norlevio.cdi.studies.qualityoflife.databinding.FragmentResultBinding
import com.norlevio.cdi.studies.qualityoflife.result.presentation.QolResultViewModel
import com.norlevio.cdi.studies.qualityoflife.result.presentation.QolResultViewModelFactory
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class QualityOfLifeResultFragment : Fragment(R.layout.fragment_result) {

    internal val binding by viewBinding(FragmentResultBinding::bind)

    /**
     * Lazy, so the arguments are read only once the fragment has them; a missing key falls back to
     * an empty string rather than failing.
     */
    private val petId: String by lazy {
        requireArguments().getString(PET_ID_KEY) ?: ""
    }

    private val showDialog by lazy {
        ConsumableValue(requireArguments().getBoolean(FIRST_TIME_RESULT, false))
    }

    /**
     * Scoped to this fragment, so the same view model with the same pet id is returned on later
     * accesses while the fragment lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            QolResultViewModelFactory(petId)
        ).get(QolResultViewModel::class.java)
    }

    internal val adapter: ResultAdapter by lazy { ResultAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as BaseActivity).title.setText(R.string.quality_of_life_results)
        (activity as BaseActivity).backButton.isVisible = true

        binding.resultRecyclerView.adapter = adapter
        binding.buttonClose.setOnClickListener {
            // Pops the top entry of the activity's back stack at once, not the fragment's own
            // child stack.
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view's lifecycle is at least STARTED, restarting the flow
            // collection on each return to STARTED; it ends with this view.
            viewModel.resultsStream.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                adapter.submitList(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.shouldContactVetStream.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                // Uses INVISIBLE rather than GONE, so the clinic block keeps its space in the
                // layout when hidden.
                binding.contactClinicLayout.isInvisible = !it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showProgressStream.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                (requireActivity() as BaseActivity).showProgress(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorWrapperStream.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                showSimpleErrorDialog(it)
            }
        }

        // The completion dialog depends on the argument flag, read through
        // ConsumableValue.consume; with a false or absent flag no dialog appears.
        showDialog.consume {
            if (data) {
                val header = getString(R.string.modal_qol_completed_header)
                val message = getString(R.string.modal_qol_completed_text)
                showInfoDialog(message, header, R.string.close)
            }
        }
    }
}

/**
 * Argument key for the boolean that requests the completion dialog.
 */
const val FIRST_TIME_RESULT = "key_to_first_result"

/**
 * Argument key for the pet id passed to QolResultViewModelFactory.
 */
const val PET_ID_KEY: String = "key_to_petId"
