/*
 * Shows the pet screen inside StudiesActivity by applying each state emitted by PetScreenViewModel
 * to the quality-of-life and clinic appointment rows, and by showing errors from PetListViewModel
 * as dialogs. Both view models are built by factories around the activity-scoped
 * AppStatusViewModel, so they share that one instance. The quality-of-life row starts its work
 * through the state's action with QOL_REQUEST_CODE. A successful result returns through
 * onActivityResult, which refreshes the list and opens the result screen.
 */
package com.norlevio.cdi.research.pet

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.appointmentdate.presentation.ClinicAppointmentDateFragment
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.utils.delegates.viewBinding
import com.norlevio.cdi.research.core.utils.extensions.showSimpleErrorDialog
import com.norlevio.cdi.research.core.view.BaseActivity
import com.norlevio.cdi.research.databinding.FragmentPetDataBinding
import com.norlevio.cdi.research.pet.presentation.PetScreenViewModel
import com.norlevio.cdi.research.pet.presentation.PetScreenViewModelFactory
import com.norlevio.cdi.research.studies.StudiesActivity
import com.norlevio.cdi.research.studies.presentation.AppStatusViewModel
import com.norlevio.cdi.research.studies.presentation.PetListViewModel
import com.norlevio.cdi.research.studies.presentation.PetListViewModelFactory
import com.norlevio.cdi.studies.qualityoflife.result.FIRST_TIME_RESULT
import com.norlevio.cdi.studies.qualityoflife.result.PET_ID_KEY
import com.norlevio.cdi.studies.qualityoflife.result.QualityOfLifeResultFragment
import kotlinx.coroutines.launch

class PetDataFragment : Fragment(R.layout.fragment_pet_data) {

    private val binding by viewBinding(FragmentPetDataBinding::bind)
    /**
     * Scoped to the host activity, so this fragment gets the same instance as any other fragment
     * of that activity that asks for it.
     */
    private val appStatusViewModel: AppStatusViewModel by activityViewModels()
    /**
     * Lazy, so the factory is built on first use in onViewCreated; its arguments only matter when
     * this fragment's store holds no PetScreenViewModel yet, since ViewModelProvider returns the
     * stored one after that.
     */
    private val viewModel: PetScreenViewModel by lazy {
        ViewModelProvider(this,
            PetScreenViewModelFactory(
                appStatusViewModel,
                UtilsProvider.stringCreator
            ))[PetScreenViewModel::class.java]
    }

    private val petListViewModel: PetListViewModel by lazy {
        ViewModelProvider(this,
            PetListViewModelFactory(appStatusViewModel)
        )[PetListViewModel::class.java]
    }

    companion object {
        val TAG = PetDataFragment::class.java.simpleName
        /**
         * Passed to the quality-of-life action and checked in onActivityResult to recognise that
         * action's result.
         */
        private const val QOL_REQUEST_CODE = 2871
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as StudiesActivity).title.setText(R.string.pets_list_title)

        // Collection pauses below STARTED and restarts from the stream when the fragment is
        // started again; it ends with this view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.petScreenStateStream
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED)
                .collect { state ->
                    binding.run {

                        qualityOfLifeEmptyState.visibility = state.sandglassVisability
                        qualityOfLifeEmptyStateDescription.visibility = state.sandglassVisability

                        // A null subtitle makes the check false, so the title is black; a subtitle
                        // containing "QoL was due" turns it gray.
                        qualityOfLife.setTitleColor(if (state.qolSubtitle?.contains("QoL was due") == true) Color.GRAY else Color.BLACK)
                        qualityOfLife.visibility = state.takeQualityViewVisibility
                        qualityOfLife.setTitle(getString(state.takeQualityViewText))
                        qualityOfLife.isActivated = state.qolActiviated
                        qualityOfLife.setSubTitle(state.qolSubtitle)
                        qualityOfLife.setSubtitleVisible(state.qolSubtitleVisibility)
                        // Set again on every emission, so a click runs the action of the most
                        // recent state rather than the first one.
                        qualityOfLife.setOnClickListener {
                            state.qualityOfLifeAction(this@PetDataFragment, QOL_REQUEST_CODE)
                        }

                        editClinicAppointmentDate.visibility = state.editAppointmentDateVisibility
                        editClinicAppointmentDate.setTitle(getString(state.editAppointmentDateText))
                        editClinicAppointmentDate.setSubTitle(state.editClinicSubtitle)
                        editClinicAppointmentDate.setSubtitleVisible(state.editClinicSubtitleVisibility)

                        // When dialogToShow returns null, nothing is shown; otherwise the returned
                        // function receives this fragment's context.
                        state.dialogToShow()?.invoke(requireContext())
                    }
                }
        }

        binding.editClinicAppointmentDate.setOnClickListener {
            (requireActivity() as BaseActivity).replaceContent(
                ClinicAppointmentDateFragment(),
                ClinicAppointmentDateFragment::class.java.name,
                true)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each error wrapper emitted while the view is started is shown as its own simple
            // error dialog.
            petListViewModel.errorWrapperStream
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED)
                .collect { errorWrapper ->
                    showSimpleErrorDialog(errorWrapper)
                }
            }
    }

    /**
     * Requires StudiesActivity as the host, since the cast throws otherwise; shows the pet list
     * and more icon and hides the back button while started.
     */
    override fun onStart() {
        super.onStart()
        (activity as StudiesActivity).apply {
            petListView.visibility = View.VISIBLE
            backButton.visibility = View.GONE
            showMoreIcon(true)
        }
    }

    /**
     * Undoes the pet list and more icon changes from onStart, but leaves the back button as it is.
     */
    override fun onStop() {
        super.onStop()
        (activity as StudiesActivity).apply {
            petListView.visibility = View.GONE
            showMoreIcon(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK for QOL_REQUEST_CODE is handled here; any other pair goes to the
        // superclass.
        if (requestCode == QOL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            petListViewModel.refresh()
            (requireActivity() as BaseActivity).replaceContent(
                QualityOfLifeResultFragment().apply {
                    // A null current pet id is sent as an empty string, and FIRST_TIME_RESULT is
                    // always true on this path.
                    arguments = bundleOf(
                        PET_ID_KEY to (appStatusViewModel.currentPetId() ?: ""),
                        FIRST_TIME_RESULT to true
                    )
                },
                QualityOfLifeResultFragment::class.java.name, true)
        } else super.onActivityResult(requestCode, resultCode, data)
    }
}

/**
 * Same value as the private QOL_REQUEST_CODE, which onActivityResult compares with requestCode.
 */
const val QOL_RESULT_CODE = 2871
