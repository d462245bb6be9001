/*
 * Drives the account registration screen the way a user would, through Steps, against the backend
 * held by AppHost. The main test checks the six rows, their keyboard types and the privacy
 * checkbox gate. It then checks which messages local validators and the backend each put on the
 * fields, and what is stored after a successful creation. Two shorter tests check that typed text
 * survives activity recreation, and that a date row hands its picker to the form so that OK writes
 * today's date. Steps.freshPhone runs before each test, so no account, preference or leftover
 * activity carries over between tests.
 */
package com.norlevio.cdi.research.registration

import android.text.InputType.TYPE_CLASS_PHONE
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
import android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.widget.Button
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.model.FieldValueType
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.utils.validators.RequiredValidator
import com.norlevio.cdi.research.core.view.NorlevioEditText
import com.norlevio.cdi.research.registration.account.AccountRegistrationFragment
import com.norlevio.cdi.research.registration.account.RegisterFieldsAdapter
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.norlevio.cdi.research.core.view.PetDialogCheckBox
import com.norlevio.cdi.research.petinfo.AddPetInfoFragment
import com.norlevio.cdi.research.registration.Steps.error
import com.norlevio.cdi.research.registration.Steps.tap
import com.norlevio.cdi.research.registration.Steps.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** A new user creates an account on the account form, from the app's launch, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class CreateAccountTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    private val backend = AppHost.backend

    /**
     * This runs before every test, so accounts and stored credentials from an earlier test can't
     * change what this one sees.
     */
    @Before
    fun fresh() = Steps.freshPhone()

    @Test
    fun createAccount() {
        val screen = Steps.openAccountForm()
        // The start opened one registration screen and asked the backend nothing.
        assertEquals(null, AppHost.next())
        assertEquals(emptyList<Any>(), backend.requests())

        // Six fields, each with its label.
        assertEquals(6, Steps.rows(screen).adapter!!.itemCount)
        Steps.FIELDS.forEach { Steps.row(screen, it) }
        // Each field asks the keyboard for its kind of text.
        assertEquals(
            listOf(TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_CHARACTERS, TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_WORDS,
                TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_WORDS, TYPE_CLASS_PHONE, TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_WORDS),
            Steps.FIELDS.map { Steps.editText(Steps.row(screen, it)).inputType },
        )
        // Their hints take the theme's hint color.
        assertEquals(EditText(screen).currentHintTextColor, Steps.editText(Steps.row(screen, "Study code")).currentHintTextColor)

        // The button follows the privacy checkbox.
        val create = screen.findViewById<Button>(R.id.open_next_screen)
        val privacy = screen.findViewById<PetDialogCheckBox>(R.id.accept_privacy_policy)
        assertFalse(create.isEnabled)
        tap(privacy)
        assertTrue(create.isEnabled)
        tap(privacy)
        assertFalse(create.isEnabled)
        // The third tap leaves the box checked, so the create button stays enabled for every
        // submission below.
        tap(privacy)

        // Each validator rejects its bad input on its field; nothing reaches the backend.
        type(screen, "First name", "Ann")
        type(screen, "Last name", "Smith")
        type(screen, "Phone number", "call me")
        type(screen, "E-mail address", "ann.smith")
        tap(create)
        assertEquals("This field is required", error(screen, "Study code"))
        assertNull(error(screen, "First name"))
        assertNull(error(screen, "Last name"))
        assertEquals("Please enter a valid phone number", error(screen, "Phone number"))
        assertEquals("Please enter a valid e-mail address", error(screen, "E-mail address"))
        assertEquals("This field is required", error(screen, "Clinic name"))
        // An empty request list shows that local validation stops the submission before any
        // network call.
        assertEquals(emptyList<Any>(), backend.requests())

        // The backend refuses what it refuses, and its messages show on their fields.
        backend.seedAccount("taken@example.com")
        type(screen, "Study code", "x")
        type(screen, "Phone number", "+44 20 7946 0123")
        type(screen, "E-mail address", "taken@example.com")
        type(screen, "Clinic name", "Riverside Vets")
        assertNull(error(screen, "Phone number"))
        tap(create)
        // This loops on idling the app until the request lands, for up to 10 s, then fails.
        Steps.waitFor("the backend's answer") { backend.requests().isNotEmpty() }
        assertEquals(400, backend.requests().last().status)
        assertEquals("Enter a valid study code: 3 to 32 letters, digits, '-' or '_'.", error(screen, "Study code"))
        assertEquals("An account with this e-mail address already exists.", error(screen, "E-mail address"))
        assertNull(error(screen, "Clinic name"))
        // The preferences were cleared in fresh, so the empty string means the refused attempt
        // stored no key.
        assertEquals("", UtilsProvider.preferences.token)

        // Corrected, the account is created: token and e-mail stored, the study overview opens.
        type(screen, "Study code", "STUDY-7")
        type(screen, "E-mail address", "ann.smith@example.com")
        // Typing into the field removes the backend's message from it.
        assertNull(error(screen, "E-mail address"))
        tap(create)
        Steps.waitFor("the study overview") { Steps.content(screen) is AddPetInfoFragment }
        val account = backend.account("ann.smith@example.com")!!
        assertEquals(listOf("STUDY-7", "Ann", "Smith", "+44 20 7946 0123", "Riverside Vets"),
            listOf(account.studyCode, account.firstName, account.lastName, account.phone, account.clinicName))
        assertEquals(account.apiKey, UtilsProvider.preferences.token)
        assertEquals("ann.smith@example.com", UtilsProvider.preferences.email)
        // The stored credentials are the ones the backend accepts.
        assertEquals(account.authorization, "ApiKey ${UtilsProvider.preferences.email}:${UtilsProvider.preferences.token}")
        assertTrue(Steps.content(screen) is AddPetInfoFragment)
        assertTrue(AppHost.screenText(screen).contains(screen.getString(R.string.study_overview_navigation_title)))
    }

    @Test
    fun enteredValuesOutliveRecreation() {
        // setup takes the activity through create, start and resume, and recreate then rebuilds
        // it, so the typed value must come back from saved or retained state.
        val form = Robolectric.buildActivity(RegistrationActivity::class.java).setup()
        type(form.get(), "First name", "Ann")
        form.recreate()
        AppHost.idle()
        assertEquals("Ann", Steps.editText(Steps.row(form.get(), "First name")).text.toString())
    }

    @Test
    fun datePickerHandOff() {
        // The form has no date field today; a date row in its list hands its picker to the form.
        val screen = Steps.openAccountForm()
        // The cast fails if the form's content is any other fragment.
        val form = Steps.content(screen) as AccountRegistrationFragment
        (Steps.rows(screen).adapter as RegisterFieldsAdapter).submitList(listOf(
            FieldValue(value = "", labelInt = R.string.pet_date_of_birth, validator = RequiredValidator(),
                fieldName = "birth_day", fieldType = FieldValueType.DateType()),
        ))
        // Idling lets the list lay out the new row, so that position 0 has a view holder.
        AppHost.idle()
        val row = Steps.rows(screen).findViewHolderForAdapterPosition(0)!!.itemView as NorlevioEditText
        tap(row)
        // single fails if the tap opened no picker or more than one.
        val picker = form.childFragmentManager.fragments.filterIsInstance<DatePickerDialog>().single()
        tap(picker.requireDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok))
        // Pressing OK without changing anything keeps the picker's default day, today, written as
        // a four-digit year, month and day joined by dashes.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()), Steps.editText(row).text.toString())
    }
}
