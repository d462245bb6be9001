/*
 * Renders an appointment date block with a bold title, a date row with an edit icon, a divider
 * and, only when editing is disabled, an explanatory note. AppointmentDateComponent passes one
 * isEditable flag to both DateComponent and InfoComponent, so tap handling, the date and icon
 * tint, and the note's visibility all switch together. The date arrives as a ready-made string and
 * is shown unchanged. The caller handles the edit action through onEditClick.
 */
package com.norlevio.cdi.research.appointmentdate.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.ui.neutral7
import com.norlevio.cdi.research.core.ui.separatorColorDarkOpaque
import com.norlevio.cdi.research.core.ui.systemGray03Dark
import com.norlevio.cdi.research.core.ui.systemGray03Light

/**
 * Sizes are plain Ints turned into scaled pixels with .sp where they are used, so they follow the
 * user's font scale.
 */
private const val TITLE_FONT_SIZE = 14
private const val FONT_SIZE = 16
private const val INFO_FONT_SIZE = 12

@Composable
fun AppointmentDateComponent(
    appointmentDate: String,
    isEditable: Boolean,
    onEditClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.clinic_appointment_date_picker_name_edit_view),
            color = separatorColorDarkOpaque,
            fontWeight = FontWeight.Bold,
            fontSize = TITLE_FONT_SIZE.sp
        )
        DateComponent(isEditable = isEditable, date = appointmentDate, onClick = onEditClick)
        Divider(
            color = neutral7
        )
        // InfoComponent emits nothing when isEditable is true, so in that case the column ends at
        // the divider.
        InfoComponent(isEditable = isEditable)

    }
}

@Composable
private fun DateComponent(
    isEditable: Boolean,
    date: String,
    onClick: () -> Unit
) {
    // Padding comes before clickable, so the 8dp vertical margin is not part of the tap target.
    // clickable(isEditable) disables the row when editing is off, so onClick is never invoked
    // then.
    Row(
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 8.dp)
            .clickable(isEditable) { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = date,
            modifier = Modifier.weight(1f),
            color = color(isEditable = isEditable),
            fontWeight = FontWeight.Bold,
            fontSize = FONT_SIZE.sp
        )
        // The edit icon stays visible when editing is disabled and is only tinted lighter. Its
        // null description keeps screen readers from announcing it.
        Icon(
            painter = painterResource(id = R.drawable.ic_edit),
            contentDescription = null,
            tint = color(isEditable = isEditable),
        )
    }
}

@Composable
private fun InfoComponent(
    isEditable: Boolean,
) {
    if (!isEditable) {
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_info_grey),
                contentDescription = null,
                tint = neutral7,
            )
            Text(
                text = stringResource(id = R.string.appointment_can_not_be_updated),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = systemGray03Light,
                fontWeight = FontWeight.Normal,
                fontSize = INFO_FONT_SIZE.sp
            )
        }
    }
}


/**
 * Supplies one shared tint for the date text and the edit icon: dark gray when editable, otherwise
 * the same light gray used by the info note's text.
 */
private fun color(isEditable: Boolean): Color =
    if (isEditable) systemGray03Dark else systemGray03Light
