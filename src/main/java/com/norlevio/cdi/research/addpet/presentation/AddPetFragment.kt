/*
 * Shows a Compose form for adding a pet and reports the result to whichever activity hosts it. The
 * form reads every value from the view model's input and error state flows, and each edit, picker
 * choice or breed pick goes back through a view model setter, so the view model holds the form
 * data. Breed choice is done by AddBreedFragment and comes back as a fragment result, while dates
 * come from a dialog and arrive as formatted strings. After Save, onViewCreated watches the view
 * model's flows: in registration mode the host must be RegistrationActivity, otherwise
 * StudiesActivity. Field errors show under each field by matching a field label against the error
 * state.
 */
package com.norlevio.cdi.research.addpet.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.addpet.addbreed.presentation.AddBreedFragment
import com.norlevio.cdi.research.addpet.addbreed.presentation.AddBreedViewModel
import com.norlevio.cdi.research.core.model.Breed
import com.norlevio.cdi.research.core.model.FieldValueType
import com.norlevio.cdi.research.core.utils.Constants
import com.norlevio.cdi.research.core.utils.extensions.showSimpleErrorDialog
import com.norlevio.cdi.research.databinding.FragmentComposeViewBinding
import com.norlevio.cdi.research.registration.RegistrationActivity
import com.norlevio.cdi.research.studies.StudiesActivity
import com.norlevio.cdi.research.utils.AppStatus
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import androidx.fragment.app.Fragment
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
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

/**
 * Hilt generates Hilt_AddPetFragment, which this class extends, so dependencies are injected
 * before the viewModels delegate is first read.
 */
@AndroidEntryPoint(Fragment::class)
class AddPetFragment : Hilt_AddPetFragment(R.layout.fragment_compose_view) {

    /**
     * Lazily created and scoped to this fragment, so the form state survives configuration changes
     * and is dropped only when the fragment is finally removed.
     */
    private val viewModel: AddPetViewModel by viewModels()

    companion object {
        // Argument key read in onViewCreated; true means the host is cast to RegistrationActivity,
        // while false or missing means it is cast to StudiesActivity, and a host of any other type
        // throws ClassCastException.
        const val IS_REGISTRATION = "IS_REGISTRATION"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val viewDataBinding = FragmentComposeViewBinding.inflate(inflater, container, false)
        viewDataBinding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState recomposes on each emission, and every field below reads its text
                // from inputState, so a setter that does not emit a new state leaves the field
                // showing the old value.
                val inputState by viewModel.inputStateFlow.collectAsState()
                val errorState by viewModel.errorStateFlow.collectAsState()
                val coroutineScope = rememberCoroutineScope()
                val scrollState = rememberScrollState()

                // The Save button sits in the bottom bar so it stays visible while the column
                // scrolls; the outcome of addPet arrives through the flows collected in
                // onViewCreated, not here.
                Scaffold(
                    modifier = Modifier.padding(24.dp),
                    bottomBar = {
                        SaveButton(
                            onSaveClick = viewModel::addPet
                        )
                    }
                ) { scaffoldPadding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(scaffoldPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each field gets the whole error state and picks out its own error by the
                        // label passed to ErrorComponent.
                        PetNameComponent(
                            petName = inputState.petName,
                            onPetNameChange = viewModel::updatePetName,
                            errorState = errorState,
                        )
                        // Tapping opens AddBreedFragment; the picked breed returns through the
                        // fragment result listener set in onViewCreated, which calls selectBreed.
                        BreedComponent(
                            breed = inputState.breed.name,
                            onClick = ::navigateAddBreedFragment,
                            errorState = errorState,
                        )
                        GenderComponent(
                            gender = inputState.gender,
                            onGenderChange = viewModel::selectGender,
                            errorState = errorState,
                        )
                        NeuteredComponent(
                            neutered = inputState.neutered,
                            onNeuteredChange = viewModel::selectNeutered,
                            errorState = errorState,
                        )
                        // errorLabel must equal the field name carried by an ApiError entry for
                        // that server error to show under this date.
                        DateComponent(
                            labelId = R.string.pet_date_of_birth,
                            date = inputState.birthDate,
                            onClick = ::createBirthDatePicker,
                            errorLabel = "birth_day",
                            errorState = errorState,
                            modifier = Modifier,
                        )
                        WeightComponent(
                            weight = inputState.weight,
                            onWeightChange = viewModel::setWeight,
                            errorState = errorState,
                            // Scroll down when the weight field gets focus
                            modifier = Modifier.onFocusEvent {
                                // Only a gain of focus triggers the scroll; losing focus also
                                // raises a focus event but is ignored.
                                if (it.isFocused) {
                                    coroutineScope.launch {
                                        // Scrolls to an absolute offset of 500 pixels, not by 500,
                                        // so the target is the same however far the user has
                                        // already scrolled; the launch is cancelled if the
                                        // composition leaves.
                                        scrollState.animateScrollTo(500)
                                    }
                                }
                            },
                        )
                        DateComponent(
                            labelId = R.string.clinic_appointment_date,
                            date = inputState.healthCheckDate,
                            onClick = ::createHealthCheckDatePicker,
                            errorLabel = "appointment_date",
                            errorState = errorState,
                        )
                        // Help text whose highlighted part opens the owner info dialog.
                        InfoComponent()
                    }
                }
            }
        }
        return viewDataBinding.root
    }

    /**
     * Uses the activity's fragment manager so the breed list replaces the whole R.id.content
     * container; adding to the back stack lets Back return to this form with its view model
     * intact.
     */
    private fun navigateAddBreedFragment() {
        val addBreedFragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
        val breedListFragment = AddBreedFragment()
        val bundle = Bundle()
        // Passes a snapshot of the current breed list, so breeds loaded after this tap are not
        // seen by the opened fragment.
        bundle.putParcelableArrayList(AddBreedViewModel.BREED, viewModel.breedsStateFlow.value as ArrayList)
        breedListFragment.arguments = bundle
        addBreedFragmentTransaction
            ?.replace(R.id.content, breedListFragment)
            ?.addToBackStack(breedListFragment.javaClass.simpleName)
            ?.commit()
    }

    private fun createBirthDatePicker() {
        // maxDate is the current moment, so the picker caps selection at today.
        val dateType = FieldValueType.DateType(maxDate = Date()) // Can't select a date of future
        createDatePicker(dateType) { date ->
            viewModel.setBirthDate(date)
        }
    }

    private fun createHealthCheckDatePicker() {
        // Only a lower bound is set, so any later date is allowed.
        val dateType = FieldValueType.DateType(
            minDate = viewModel.minHealthCheckDate
        ) // Can't select a date before the minimum health check date
        createDatePicker(dateType) { date ->
            viewModel.setHealthCheckDate(date)
        }
    }

    private fun createDatePicker(
        dateType: FieldValueType.DateType,
        pickDateCallback: (String) -> Unit
    ) {
        // The listener starts from the current time and overwrites year, month and day, so the
        // time of day stays that of the pick; monthOfYear is zero-based as Calendar.MONTH expects,
        // for example 5 March arrives as year, 2, 5.
        val datePickerDialog = DatePickerDialog.newInstance { _, year, monthOfYear, dayOfMonth ->
            val calendar: java.util.Calendar = java.util.Calendar.getInstance()
            calendar.set(java.util.Calendar.YEAR, year)
            calendar.set(java.util.Calendar.MONTH, monthOfYear)
            calendar.set(java.util.Calendar.DATE, dayOfMonth)

            val milliSeconds: Long = calendar.timeInMillis
            // The string handed to the callback uses the format carried by dateType, and the view
            // model stores that string, not a Date.
            val dateFormat: SimpleDateFormat = dateType.dateFormat
            val date = dateFormat.format(Date(milliSeconds))
            pickDateCallback.invoke(date)
        }
        // Bounds are set only when present, so a type with neither lets the dialog accept any
        // date.
        dateType.maxDate?.let {
            val calendar: java.util.Calendar = java.util.Calendar.getInstance()
            calendar.time = it
            datePickerDialog.maxDate = calendar
        }
        dateType.minDate?.let {
            val calendar: java.util.Calendar = java.util.Calendar.getInstance()
            calendar.time = it
            datePickerDialog.minDate = calendar
        }
        datePickerDialog.vibrate(AppStatus.hapticFeedbackEnabled)
        // Shown in the child fragment manager so the dialog is tied to this fragment.
        datePickerDialog.show(childFragmentManager, "DatePickerDialog")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With null arguments the comparison is null == true, which is false, so the
        // StudiesActivity branch runs.
        if (arguments?.getBoolean(IS_REGISTRATION, false) == true) {
            val activity = (activity as RegistrationActivity)
            activity.setTitle(R.string.registration_create_pet_title)
            // flowWithLifecycle collects only while the view is at least STARTED and restarts
            // collection after each return to STARTED.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.registeredSharedFlow.flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                ).collect {
                    // Only a true value finishes registration; the progress indicator is only
                    // hidden here because showProgressStream is not collected in this branch.
                    if (it) {
                        activity.showProgress(false)
                        activity.finish()
                        // StudiesActivity is started after finish() is called; the call still
                        // works because finish only schedules the activity to close.
                        val intent = Intent(activity, StudiesActivity::class.java)
                        activity.startActivity(intent)
                    }
                }
            }
        } else {
            val activity = (activity as StudiesActivity)
            // In this branch the title and back button belong to the StudiesActivity toolbar.
            activity.title.setText(R.string.registration_create_pet_title)
            activity.backButton.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.showProgressStream.flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                ).collect {
                    // Each emission shows or hides the host's progress indicator.
                    activity.showProgress(it)
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.registeredSharedFlow.flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                ).collect {
                    if (it) {
                        // The local broadcast tells any registered receiver to reload its pets
                        // before this screen is popped, so the list it returns to shows the new
                        // pet.
                        LocalBroadcastManager.getInstance(requireContext())
                            .sendBroadcast(Intent(Constants.ACTION_REFRESH_PETS))
                        activity.showProgress(false)
                        // Pops this form off the activity's back stack, returning to the screen
                        // below it.
                        activity.supportFragmentManager.popBackStack()
                    }
                }
            }
        }

        // Collected in both modes; dismissing the error dialog pops the parent manager's back
        // stack, so an error leaves this screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorWrapperStream.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            ).collect {
                showSimpleErrorDialog(it, parentFragmentManager::popBackStack)
            }
        }
        // Bound to this fragment's lifecycle on the parent manager, so a result set while this
        // form is replaced is held and delivered once it is STARTED again.
        setFragmentResultListener(AddBreedFragment.REQUEST_KEY) { _, bundle ->
            val result = bundle.get(AddBreedFragment.BUNDLE_KEY) as Breed
            viewModel.selectBreed(result)
        }
    }
}

/**
 * Sizes in plain numbers, turned into dp or sp where used.
 */
private const val BUTTON_HEIGHT = 50
private const val FONT_SIZE_12 = 12
private const val FONT_SIZE_16 = 16
private const val ICON_SIZE = 20
private const val LABEL_FONT_SIZE = 14

/**
 * Style shared by the editable text fields through MyTextField.
 */
private val fieldTextStyle = TextStyle(
    color = Color.Black,
    fontSize = FONT_SIZE_16.sp,
    fontWeight = FontWeight.Bold,
)

/**
 * Pet name input whose errors are matched under the label "name".
 */
@Composable
private fun PetNameComponent(petName: String, onPetNameChange: (String) -> Unit, errorState: AddPetErrorState) {
    // The Next action clears focus instead of moving to another field, which hides the keyboard.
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
            fontSize = FONT_SIZE_16.sp,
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

/**
 * Offers only the first two Gender constants in declaration order; the error check uses
 * displayName, so missing input shows only when the selected constant's displayName is blank.
 */
@Composable
private fun GenderComponent(
    gender: Pet.Companion.Gender,
    onGenderChange: (Pet.Companion.Gender) -> Unit,
    errorState: AddPetErrorState
) {
    Label(stringResource(R.string.gender))
    TextWithDropDownComponent(
        selectedItemName = gender.displayName,
        dropDownItems = Pet.Companion.Gender.values().take(2).toList(),
        onItemChanged = onGenderChange
    ) { item ->
        Text(text = item.displayName)
    }
    ErrorComponent("gender", gender.displayName, errorState)
}

/**
 * Same shape as GenderComponent: two Neutered constants, errors under the label "is_neutered".
 */
@Composable
private fun NeuteredComponent(
    neutered: Pet.Companion.Neutered,
    onNeuteredChange: (Pet.Companion.Neutered) -> Unit,
    errorState: AddPetErrorState
) {
    Label(stringResource(R.string.neutered))
    TextWithDropDownComponent(
        selectedItemName = neutered.displayName,
        dropDownItems = Pet.Companion.Neutered.values().take(2).toList(),
        onItemChanged = onNeuteredChange
    ) { item ->
        Text(text = item.displayName)
    }
    ErrorComponent("is_neutered", neutered.displayName, errorState)
}

/**
 * Weight stays a String here; KeyboardType.Phone brings up a numeric keypad but does not stop
 * other characters, so parsing is up to the view model.
 */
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

/**
 * The date appears as read-only text; tapping it calls onClick to open a picker, and picker
 * results come back through the view model.
 */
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
        fontSize = FONT_SIZE_16.sp,
        fontWeight = FontWeight.Bold
    )
    ErrorComponent(errorLabel, date, errorState)
}

@Composable
private fun Label(text: String) {
    // The 24dp top padding is what separates one field from the previous one.
    Text(
        modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
        text = text,
        color = grayLabel,
        fontSize = LABEL_FONT_SIZE.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The Divider acts as the field's underline and turns red when hasError matches; the message line
 * appears only in that case.
 */
@Composable
private fun ErrorComponent(label: String, text: String, error: AddPetErrorState) {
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
    // Kept so the click handler can reach the hosting activity.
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
        // onClick gives the character offset tapped; an annotation exists only over part two, so
        // taps on part one do nothing.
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
                    // If the context does not resolve to a FragmentActivity the safe casts yield
                    // null and no dialog opens.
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

/**
 * Builds the two-part help text: part one grey, part two pink and bold and tagged with its own
 * text; for a part one of 10 characters and a part two of 5, offsets 10 to 14 carry the
 * annotation.
 */
@Composable
private fun createAppointmentDate(part1: String, part2: String): AnnotatedString {
    return buildAnnotatedString {
        withStyle(style = SpanStyle(color = systemGray03Light)) {
            append(part1)
        }
        // pop() below closes this annotation so only part two is covered by it.
        pushStringAnnotation(tag = part2, annotation = part2)
        withStyle(style = SpanStyle(color = pink, fontWeight = FontWeight.Bold)) {
            append(part2)
        }
        pop()
    }
}

/**
 * Undecorated field; its underline and error come from the ErrorComponent drawn after it.
 */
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

/**
 * The button is never disabled here; each tap calls onSaveClick.
 */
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
    // Missing input is judged from the field's current text, so typing into a blank field clears
    // its error at once; for example "" gives true and "Rex" gives false.
    this is AddPetErrorState.MissingInputData && text.isBlank() -> true
    // API errors ignore the text and stay until the view model emits another state.
    this is AddPetErrorState.ApiError -> errors.any { it.field == label }
    else -> false
}

/**
 * Called only when hasError is true; for ApiError it returns the first matching message, or an
 * empty string, and every other state gets the generic required-input text.
 */
@Composable
private fun AddPetErrorState.message(label: String): String = when (this) {
    is AddPetErrorState.ApiError -> {
        errors.firstOrNull { it.field == label }?.message.orEmpty()
    }
    else -> stringResource(R.string.error_input_required)
}
