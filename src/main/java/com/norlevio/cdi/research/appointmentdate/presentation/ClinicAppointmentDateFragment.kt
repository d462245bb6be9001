package com.norlevio.cdi.research.appointmentdate.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.appointmentdate.domain.ClinicAppointmentState
import com.norlevio.cdi.research.core.utils.Constants
import com.norlevio.cdi.research.core.utils.extensions.showConfirmDialog
import com.norlevio.cdi.research.core.utils.extensions.showSimpleErrorDialog
import com.norlevio.cdi.research.databinding.FragmentComposeViewBinding
import com.norlevio.cdi.research.studies.StudiesActivity
import com.norlevio.cdi.research.utils.AppStatus
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint
class ClinicAppointmentDateFragment : Hilt_ClinicAppointmentDateFragment() {

    private val viewModel: ClinicAppointmentDateViewModel by viewModels()
    /**
     * Built once on first tap, so the five-day minimum is measured from that moment, not from each
     * later opening.
     */
    private val dialog: DatePickerDialog by lazy { initDatePicker() }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setToolbar()

        // These collectors stop below STARTED and resume on return, so no dialog or progress
        // update arrives while the fragment is in the background.
        lifecycleScope.launch {
            viewModel.errorWrapperStream
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { showSimpleErrorDialog(it) }
        }

        lifecycleScope.launch {
            viewModel.showProgressStream
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    (requireActivity() as StudiesActivity).showProgress(it)
                }
        }

        val binding = FragmentComposeViewBinding.inflate(inflater, container, false).apply {
            composeView.apply {
                // Ties the composition to the fragment's view lifecycle, not to window attachment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    val state by viewModel.clinicAppointmentStateFlow.collectAsState()
                    // Keyed on state, so the success dialog shows on each change into Success and
                    // again if the composition is recreated while the state is still Success.
                    LaunchedEffect(state) {
                        if (state is ClinicAppointmentState.Success) {
                            showSuccessDialog()
                        }
                    }
                    ClinicAppointmentDateContent(
                        state = state,
                        onCardClicked = { dialog.show(childFragmentManager, "DatePickerDialog") },
                        onSaveAppointmentClicked = {
                            if (state is ClinicAppointmentState.Editable && viewModel.wasDateChanged) {
                                showChangeDateDialog()
                            } else {
                                parentFragmentManager.popBackStack()
                            }
                        },
                    )
                }
            }
        }
        return binding.root
    }

    private fun initDatePicker(): DatePickerDialog {
        return DatePickerDialog.newInstance(
            { dialog, year, month, dayOfMonth ->
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DATE, dayOfMonth)
                }
                viewModel.setNewAppointmentDate(Date(calendar.timeInMillis))
            }
        ).apply {
            // Earliest selectable date is five days from today
            val currentDate = Calendar.getInstance().apply {
                time = Date()
                // Calendar rolls over month and year boundaries, so from 28 December the minimum
                // becomes 2 January.
                add(Calendar.DATE, 5)
            }
            setMinDate(currentDate)
            vibrate(AppStatus.hapticFeedbackEnabled)
        }
    }

    private fun setToolbar() {
        // The host must be a StudiesActivity, or this cast throws.
        val activity = activity as StudiesActivity
        activity.title2.setText(R.string.clinic_appointment_date_edit)
        activity.backButton.visibility = View.VISIBLE
    }

    private fun showChangeDateDialog() {
        showConfirmDialog(
            positiveButtonRes = R.string.change_date,
            icon = R.drawable.ic_infocircle,
            stringRes = R.string.appointment_confirmation_title,
            showCancelButton = true,
            onPositiveButtonClickedAction = {
                viewModel.confirmNewDate()
            }
        )
    }

    /**
     * The refresh broadcast goes out before the back stack is popped, so listeners reload the pets
     * list when this screen leaves.
     */
    private fun showSuccessDialog() {
        showConfirmDialog(
            icon = R.drawable.ic_checkcircle,
            stringRes = R.string.appointment_successfully,
            positiveButtonRes = R.string.close,
            onPositiveButtonClickedAction = {
                val activity = activity as StudiesActivity
                val broadcastReceiver = LocalBroadcastManager.getInstance(requireContext())
                val intent = Intent(Constants.ACTION_REFRESH_PETS)
                broadcastReceiver.sendBroadcast(intent)
                activity.showProgress(false)
                activity.supportFragmentManager.popBackStackImmediate()
            }
        )
    }
}
