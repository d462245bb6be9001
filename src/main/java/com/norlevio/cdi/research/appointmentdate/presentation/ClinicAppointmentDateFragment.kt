/*
 * Shows a clinic appointment date in a Compose screen inside a fragment and lets the user pick a
 * new one. While the view is at least started, the fragment collects the view model's error and
 * progress streams. It renders clinicAppointmentStateFlow through ClinicAppointmentDateContent.
 * The edit callback opens a date picker, which hands the chosen date to setNewAppointmentDate.
 * Confirm either asks before calling confirmNewDate or pops back. A Success state brings up a
 * dialog that broadcasts a refresh and leaves the screen. The host activity must be a
 * StudiesActivity, because the fragment casts to it for the toolbar and the progress indicator.
 */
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
import androidx.fragment.app.Fragment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlevio.cdi.research.core.ui.neutral8
import com.norlevio.cdi.research.core.ui.systemGray03Dark
import com.norlevio.cdi.research.core.ui.components.BorderedButton
import de.charlex.compose.HtmlText

@AndroidEntryPoint(Fragment::class)
class ClinicAppointmentDateFragment : Hilt_ClinicAppointmentDateFragment() {

    private val viewModel: ClinicAppointmentDateViewModel by viewModels()
    /**
     * Built on the first edit click, not when the fragment is created. Later clicks reuse the same
     * instance, so its minimum date stays the one computed at that first click.
     */
    private val dialog: DatePickerDialog by lazy { initDatePicker() }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Casts the activity to StudiesActivity, so it throws if the fragment is hosted by any
        // other activity.
        setToolbar()

        // flowWithLifecycle suspends collection while the view is below STARTED and resumes it on
        // return, so error dialogs are only shown while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorWrapperStream
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { showSimpleErrorDialog(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showProgressStream
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    (requireActivity() as StudiesActivity).showProgress(it)
                }
        }

        val binding = FragmentComposeViewBinding.inflate(inflater, container, false).apply {
            composeView.apply {
                // Ties the composition to the fragment's view lifecycle rather than the
                // fragment's, so it is torn down with the view when the fragment goes to the back
                // stack.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    val state by viewModel.clinicAppointmentStateFlow.collectAsState()
                    // Keyed on state, so the effect runs again only when the state changes to an
                    // unequal value. A recreated view starts a new composition, so it also runs
                    // again if the state is still Success.
                    LaunchedEffect(state) {
                        if (state is ClinicAppointmentState.Success) {
                            showSuccessDialog()
                        }
                    }
                    ClinicAppointmentDateContent(
                        state = state,
                        onEditClick = { dialog.show(childFragmentManager, "DatePickerDialog") },
                        onConfirmClick = {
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
        // The callback starts from the current time and overwrites only year, month and day, so
        // the time of day is kept. The month goes straight into Calendar.MONTH, so it is
        // zero-based: picking 10 March at 14:30 sets month 2 and yields 10 March 14:30.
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
                // For example, opened on 1 January, the earliest selectable day is 6 January.
                add(Calendar.DATE, 5)
            }
            setMinDate(currentDate)
            // Picker vibration follows the app-wide haptic feedback setting.
            vibrate(AppStatus.hapticFeedbackEnabled)
        }
    }

    private fun setToolbar() {
        val activity = activity as StudiesActivity
        activity.title.setText(R.string.clinic_appointment_date_edit)
        activity.backButton.visibility = View.VISIBLE
    }

    private fun showChangeDateDialog() {
        showConfirmDialog(
            confirmButtonText = R.string.change_date,
            icon = R.drawable.ic_infocircle,
            title = R.string.appointment_confirmation_title,
            showCancel = true,
            confirm = {
                viewModel.confirmNewDate()
            }
        )
    }

    /**
     * Closing sends ACTION_REFRESH_PETS through LocalBroadcastManager, so in-process receivers can
     * reload. It then hides the progress indicator and pops the activity's back stack
     * synchronously.
     */
    private fun showSuccessDialog() {
        showConfirmDialog(
            icon = R.drawable.ic_checkcircle,
            title = R.string.appointment_successfully,
            confirmButtonText = R.string.close,
            confirm = {
                val activity = activity as StudiesActivity
                val broadcastManager = LocalBroadcastManager.getInstance(requireContext())
                val intent = Intent(Constants.ACTION_REFRESH_PETS)
                broadcastManager.sendBroadcast(intent)
                activity.showProgress(false)
                activity.supportFragmentManager.popBackStackImmediate()
            }
        )
    }
}

/**
 * Padding values are in dp and font sizes in sp, converted where they are used.
 */
private const val EDITABLE_BOTTOM_PADDING = 60
private const val EDITABLE_FONT_SIZE = 14
private const val NOT_EDITABLE_FONT_SIZE = 16

@Composable
internal fun ClinicAppointmentDateContent(
    state: ClinicAppointmentState,
    onEditClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every state other than NotEditable, including Success, shows the editable explanation
        // text.
        when (state) {
            is ClinicAppointmentState.NotEditable -> NotEditableInfo()
            else -> EditableInfo()
        }

        // The edit action is enabled only for the Editable state.
        AppointmentDateComponent(state.appointmentDate, state is ClinicAppointmentState.Editable, onEditClick)

        // The weighted spacer takes the remaining height and pushes the button to the bottom of
        // the column.
        Spacer(modifier = Modifier.weight(1f))
        BorderedButton(
            text = stringResource(id = buttonTextRes(state)),
            onClick = onConfirmClick,
        )
    }
}

@Composable
private fun EditableInfo() {
    MyHtmlText(R.string.edit_appointment_date_text)
    MyHtmlText(R.string.edit_appointment_date_text_other_details_android)
}

/**
 * Renders a string resource as HTML with 60 dp of bottom padding, so consecutive calls appear as
 * paragraphs 60 dp apart.
 */
@Composable
private fun MyHtmlText(textId: Int) {
    val textColor = neutral8
    val textFontSize = EDITABLE_FONT_SIZE.sp
    HtmlText(
        modifier = Modifier.padding(
            top = 0.dp,
            bottom = EDITABLE_BOTTOM_PADDING.dp
        ),
        textId = textId,
        color = textColor,
        fontSize = textFontSize,
        fontWeight = FontWeight.Normal
    )
}

@Composable
private fun NotEditableInfo() {
    val textColor = systemGray03Dark
    val textFontSize = NOT_EDITABLE_FONT_SIZE.sp
    Text(
        modifier = Modifier.padding(
            top = 0.dp,
            bottom = 24.dp),
        text = stringResource(id = R.string.you_have_upcoming_appointment),
        color = textColor,
        fontSize = textFontSize,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Only Editable gets the confirm-and-go-back label. Every other state shows Close, which matches
 * onConfirmClick simply popping back in those states.
 */
private fun buttonTextRes(state: ClinicAppointmentState): Int {
    return when (state) {
        is ClinicAppointmentState.Editable -> R.string.confirm_date_and_go_back
        else -> R.string.close
    }
}
