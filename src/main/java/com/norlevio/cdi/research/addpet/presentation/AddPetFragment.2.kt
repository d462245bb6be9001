package com.norlevio.cdi.research.addpet.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.ui.grayLabel
import com.norlevio.cdi.research.core.ui.neutral
import com.norlevio.cdi.research.core.ui.pink
import com.norlevio.cdi.research.core.ui.systemGray03Light
import com.norlevio.cdi.research.core.ui.systemRedDark
import com.norlevio.cdi.research.core.ui.systemRedLight
import com.norlevio.cdi.research.core.ui.components.TextWithDropDownComponent
import com.norlevio.cdi.research.core.utils.extensions.activity
import com.norlevio.cdi.research.pet.info.presentation.PetOwnerInfoDialog

private const val BUTTON_HEIGHT = 50
private const val FONT_SIZE_12 = 12
private const val FONT_SIZE_16 = 16
private const val ICON_SIZE = 20
private const val LABEL_FONT_SIZE = 14

/**
 * Matches the bold 16sp black text of the breed and date fields, so editable and tap-only fields
 * look alike.
 */
private val fieldTextStyle = TextStyle(
    color = Color.Black,
    fontSize = FONT_SIZE_16.sp,
    fontWeight = FontWeight.Bold,
)

@Composable
private fun PetNameComponent(petName: String, onPetNameChange: (String) -> Unit, errorState: AddPetErrorState) {
    val focusManager = LocalFocusManager.current
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next
    )
    Label(stringResource(R.string.registration_pet_name))
    MyTextField(
        value = petName,
        onValueChange = onPetNameChange,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onNext = { focusManager.clearFocus(true) })
    )
    ErrorComponent("name", petName, errorState)
}

@Composable
private fun BreedComponent(breed: String, onClick: () -> Unit, errorState: AddPetErrorState) {
    Label(stringResource(R.string.breed))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onClick() }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = breed,
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = Color.Black
        )
    }
    ErrorComponent("breed", breed, errorState)
}

@Composable
private fun GenderComponent(
    gender: Pet.Companion.Gender,
    onGenderChange: (Pet.Companion.Gender) -> Unit,
    errorState: AddPetErrorState
) {
    Label(stringResource(R.string.gender))
    TextWithDropDownComponent(
        text = gender.displayName,
        dropDownItems = Pet.Companion.Gender.values().take(2).toList(),
        onClick = onGenderChange
    ) { item ->
        Text(text = item.displayName)
    }
    // Passes the display name, so a missing-input error shows here only when that name is blank.
    ErrorComponent("gender", gender.displayName, errorState)
}

@Composable
private fun NeuteredComponent(
    neutered: Pet.Companion.Neutered,
    onNeuteredChange: (Pet.Companion.Neutered) -> Unit,
    errorState: AddPetErrorState
) {
    Label(stringResource(R.string.neutered))
    TextWithDropDownComponent(
        text = neutered.displayName,
        dropDownItems = Pet.Companion.Neutered.values().take(2).toList(),
        onClick = onNeuteredChange
    ) { item ->
        Text(text = item.displayName)
    }
    ErrorComponent("is_neutered", neutered.displayName, errorState)
}

@Composable
private fun WeightComponent(
    weight: String,
    onWeightChange: (String) -> Unit,
    errorState: AddPetErrorState,
    modifier: Modifier
) {
    val focusManager = LocalFocusManager.current
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Phone,
        imeAction = ImeAction.Next
    )
    Label(stringResource(R.string.registration_pet_weight))
    MyTextField(
        value = weight,
        onValueChange = onWeightChange,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onNext = {
            focusManager.clearFocus(force = true)
        }),
        modifier = modifier
    )
    ErrorComponent("weight", weight, errorState)
}

@Composable
private fun DateComponent(
    @StringRes labelId: Int,
    date: String,
    onClick: () -> Unit,
    errorLabel: String,
    errorState: AddPetErrorState,
    modifier: Modifier = Modifier
) {
    Label(stringResource(labelId))
    Text(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = { onClick() }),
        text = date,
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
    // Date fields share one component, so errorLabel selects which API field's error appears under
    // each one.
    ErrorComponent(errorLabel, date, errorState)
}

@Composable
private fun Label(text: String) {
    Text(
        modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
        text = text,
        color = grayLabel,
        fontSize = LABEL_FONT_SIZE.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun ErrorComponent(label: String, text: String, error: AddPetErrorState) {
    // The divider doubles as the field underline and turns red whenever this field has an error.
    Divider(
        color = when {
            error.hasError(label, text) -> systemRedDark
            else -> grayLabel
        }
    )
    if (error.hasError(label, text)) {
        Text(
            text = error.message(label),
            color = systemRedLight,
            fontSize = FONT_SIZE_12.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
private fun InfoComponent() {
    val context = LocalContext.current
    val appointmentDate = stringResource(R.string.clinic_appointment_date_helptext_part2)
    val body = createAppointmentDate(
        stringResource(R.string.clinic_appointment_date_helptext_part1),
        appointmentDate
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(ICON_SIZE.dp),
            painter = painterResource(R.drawable.ic_info_grey),
            contentDescription = null,
            tint = neutral
        )
        ClickableText(
            text = body,
            style = TextStyle(
                fontSize = FONT_SIZE_12.sp,
                fontWeight = FontWeight.Normal
            ),
            onClick = { offset ->
                // Only the annotated second part opens the owner info dialog
                body.getStringAnnotations(
                    tag = appointmentDate,
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    // If the context does not resolve to a FragmentActivity, the tap does nothing.
                    val activity = context.activity()
                    (activity as? FragmentActivity)
                        ?.supportFragmentManager
                        ?.beginTransaction()
                        ?.add(PetOwnerInfoDialog(), "PetOwnerInfoDialog")
                        ?.commit()
                }
            }
        )
    }
}

@Composable
private fun createAppointmentDate(part1: String, part2: String): AnnotatedString {
    return buildAnnotatedString {
        withStyle(style = SpanStyle(color = systemGray03Light)) {
            append(part1)
        }
        // The tag is the part2 text itself, so InfoComponent must query with the same string. The
        // annotation spans only part2, which makes part1 inert to taps.
        pushStringAnnotation(tag = part2, annotation = part2)
        withStyle(style = SpanStyle(color = pink, fontWeight = FontWeight.Bold)) {
            append(part2)
        }
        // Closes the annotation opened above, so nothing appended later is clickable.
        pop()
    }
}

@Composable
private fun MyTextField(
    value: String,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions(),
    modifier: Modifier = Modifier,
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .background(Color.Transparent)
            .fillMaxWidth(),
        textStyle = fieldTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )
}

@Composable
private fun SaveButton(onSaveClick: () -> Unit) {
    Button(
        onClick = onSaveClick,
        modifier = Modifier
            .height(BUTTON_HEIGHT.dp)
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = pink
        ),
        content = {
            Text(
                text = stringResource(id = R.string.add_pet),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    )
}

/**
 * True when the field is blank while input is missing, or when the API reported an error for [label].
 */
private fun AddPetErrorState.hasError(label: String, text: String): Boolean = when {
    // A missing-input state flags only fields whose current text is blank, so filled fields stay
    // unmarked while empty ones turn red.
    this is AddPetErrorState.MissingInputData && text.isBlank() -> true
    // API errors are matched by field key, so the label each component passes ("name", "breed",
    // "gender", "is_neutered", "weight", or a date's errorLabel) must equal the field name the API
    // reports.
    this is AddPetErrorState.ApiError -> errors.any { it.field == label }
    else -> false
}

@Composable
private fun AddPetErrorState.message(label: String): String = when (this) {
    is AddPetErrorState.ApiError -> {
        // Falls back to an empty string when no error matches, but the message is only shown after
        // hasError found a match for this label.
        val error = errors.firstOrNull { it.field == label }?.message.orEmpty()
        error
    }
    else -> stringResource(R.string.error_input_required)
}
