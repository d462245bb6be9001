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

@AndroidEntryPoint
class AddPetFragment : Hilt_AddPetFragment(R.layout.fragment_compose_view) {

    private val viewModel: AddPetViewModel by viewModels()

    companion object {
        const val IS_REGISTRATION = "IS_REGISTRATION"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewDataBinding = FragmentComposeViewBinding.inflate(inflater, container, false)
        viewDataBinding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each emission of these flows recomposes the form, so the fields always show the
                // view model's current input and error state.
                val inputState by viewModel.inputStateFlow.collectAsState()
                val errorState by viewModel.errorStateFlow.collectAsState()
                val coroutineScope = rememberCoroutineScope()
                val scrollState = rememberScrollState()

                Scaffold(
                    modifier = Modifier.padding(24.dp),
                    bottomBar = {
                        SaveButton(
                            onClick = viewModel::addPet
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
                        PetNameComponent(
                            name = inputState.petName,
                            onChange = viewModel::updatePetName,
                            errorState = errorState,
                        )
                        BreedComponent(
                            breed = inputState.breed.name,
                            onClick = ::navigateAddBreedFragment,
                            errorState = errorState,
                        )
                        GenderComponent(
                            gender = inputState.gender,
                            onSelect = viewModel::selectGender,
                            errorState = errorState,
                        )
                        NeuteredComponent(
                            neutered = inputState.neutered,
                            onSelect = viewModel::selectNeutered,
                            errorState = errorState,
                        )
                        DateComponent(
                            labelStringRes = R.string.pet_date_of_birth,
                            value = inputState.birthDate,
                            onClick = ::createBirthDatePicker,
                            tag = "birth_day",
                            errorState = errorState,
                            modifier = Modifier,
                        )
                        WeightComponent(
                            weight = inputState.weight,
                            onChange = viewModel::setWeight,
                            errorState = errorState,
                            // Scroll down when the weight field gets focus
                            modifier = Modifier.onFocusEvent {
                                if (it.isFocused) {
                                    coroutineScope.launch {
                                        // animateScrollTo takes pixels, not dp, so the distance
                                        // scrolled varies with screen density.
                                        scrollState.animateScrollTo(500)
                                    }
                                }
                            },
                        )
                        DateComponent(
                            labelStringRes = R.string.clinic_appointment_date,
                            value = inputState.healthCheckDate,
                            onClick = ::createHealthCheckDatePicker,
                            tag = "appointment_date",
                            errorState = errorState,
                        )
                        InfoComponent()
                    }
                }
            }
        }
        return viewDataBinding.root
    }

    private fun navigateAddBreedFragment() {
        val addBreedFragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
        val breedListFragment = AddBreedFragment()
        val bundle = Bundle()
        // The breed list goes to the breed screen as arguments, so the flow's value must be an
        // ArrayList or this cast throws.
        bundle.putParcelableArrayList("BREED", viewModel.breedsStateFlow.value as ArrayList)
        breedListFragment.arguments = bundle
        // Added to the back stack so going back returns here; the chosen breed comes back through
        // the fragment result listener set in onViewCreated.
        addBreedFragmentTransaction
            ?.replace(R.id.content, breedListFragment)
            ?.addToBackStack(breedListFragment.javaClass.simpleName)
            ?.commit()
    }

    private fun createBirthDatePicker() {
        // Today is the latest selectable day, so future birth dates are disabled.
        val dateType = FieldValueType.DateType(maxDate = Date()) // Can't select a date of future
        createDatePicker(dateType) { date ->
            viewModel.setBirthDate(date)
        }
    }

    private fun createHealthCheckDatePicker() {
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
        // monthOfYear is zero-based, as Calendar.MONTH expects, so it is set without adjustment.
        val datePickerDialog = DatePickerDialog.newInstance { _, year, monthOfYear, dayOfMonth ->
            val calendar: java.util.Calendar = java.util.Calendar.getInstance()
            // Only the date fields are replaced; the time of day stays at the moment the picker
            // was answered, and the DateType's format decides whether it appears.
            calendar.set(java.util.Calendar.YEAR, year)
            calendar.set(java.util.Calendar.MONTH, monthOfYear)
            calendar.set(java.util.Calendar.DATE, dayOfMonth)

            val milliSeconds: Long = calendar.timeInMillis
            val dateFormat: SimpleDateFormat = dateType.dateFormat
            val date = dateFormat.format(Date(milliSeconds))
            pickDateCallback.invoke(date)
        }
        // A bound is applied only when the DateType sets one; with neither set, any date can be
        // picked.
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
        // Shown on the child fragment manager so the dialog belongs to this fragment.
        datePickerDialog.show(childFragmentManager, "DatePickerDialog")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration mode: a successful save ends registration and opens the studies screen.
        if (arguments?.getBoolean(IS_REGISTRATION, false) == true) {
            val activity = (activity as RegistrationActivity)
            activity.setTitle(R.string.registration_create_pet_title)
            // Collection pauses below STARTED and resumes on start, so the activity is never
            // finished or started while stopped.
            lifecycleScope.launch {
                viewModel.registeredSharedFlow.flowWithLifecycle(
                    lifecycle,
                    Lifecycle.State.STARTED
                ).collect {
                    // A false emission is ignored here.
                    if (it) {
                        activity.showProgress(false)
                        // The activity is still a valid context after finish(), so the next screen
                        // can be started from it.
                        activity.finish()
                        val intent = Intent(activity, StudiesActivity::class.java)
                        activity.startActivity(intent)
                    }
                }
            }
        } else {
            val activity = (activity as StudiesActivity)
            activity.title2.setText(R.string.registration_create_pet_title)
            activity.backButton.visibility = View.VISIBLE
            // The progress indicator follows the view model only outside registration mode.
            lifecycleScope.launch {
                viewModel.showProgressStream.flowWithLifecycle(
                    lifecycle,
                    Lifecycle.State.STARTED
                ).collect {
                    activity.showProgress(it)
                }
            }

            lifecycleScope.launch {
                viewModel.registeredSharedFlow.flowWithLifecycle(
                    lifecycle,
                    Lifecycle.State.STARTED
                ).collect {
                    if (it) {
                        // Other screens listening for this action reload their pet list before
                        // this screen is popped.
                        LocalBroadcastManager.getInstance(requireContext())
                            .sendBroadcast(Intent(Constants.ACTION_REFRESH_PETS))
                        activity.showProgress(false)
                        activity.supportFragmentManager.popBackStack()
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.errorWrapperStream.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            ).collect {
                // Closing any error dialog pops the parent back stack, leaving this screen.
                showSimpleErrorDialog(it, parentFragmentManager::popBackStack)
            }
        }
        // The key must match the one the breed screen sets its result with; the cast throws if the
        // bundle holds no Breed.
        setFragmentResultListener("ADD_BREED_REQUEST_KEY") { _, bundle ->
            val result = bundle.get("ADD_BREED_BUNDLE_KEY") as Breed
            viewModel.selectBreed(result)
        }
    }
}
