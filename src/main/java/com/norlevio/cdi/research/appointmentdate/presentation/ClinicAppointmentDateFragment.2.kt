package com.norlevio.cdi.research.appointmentdate.presentation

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

import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.appointmentdate.domain.ClinicAppointmentState
import com.norlevio.cdi.research.core.ui.neutral8
import com.norlevio.cdi.research.core.ui.systemGray03Dark
import com.norlevio.cdi.research.core.ui.components.BorderedButton

import de.charlex.compose.HtmlText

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
        // Only NotEditable gets the read-only notice; every other state, including any added
        // later, shows the editable instructions.
        when (state) {
            is ClinicAppointmentState.NotEditable -> NotEditableInfo()
            else -> EditableInfo()
        }

        // The date is passed as editable only for Editable, so any other state renders it
        // read-only.
        AppointmentDateComponent(state.appointmentDate, state is ClinicAppointmentState.Editable, onEditClick)

        // The weighted spacer takes all leftover height in the full-size column, pinning the
        // button to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Both labels call onConfirmClick, so the caller must decide from the state whether to
        // save or just close.
        BorderedButton(
            text = stringResource(id = buttonTextRes(state)),
            onClick = onConfirmClick,
        )
    }
}

@Composable
private fun EditableInfo() {
    // Each paragraph carries 60dp of bottom padding, which also spaces the two apart.
    MyHtmlText(R.string.edit_appointment_date_text)
    MyHtmlText(R.string.edit_appointment_date_text_other_details_android)
}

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
 * Only Editable gets the confirm label; all other states read as close.
 */
private fun buttonTextRes(state: ClinicAppointmentState): Int {
    return when (state) {
        is ClinicAppointmentState.Editable -> R.string.confirm_date_and_go_back
        else -> R.string.close
    }
}
