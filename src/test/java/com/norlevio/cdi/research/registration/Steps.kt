package com.norlevio.cdi.research.registration

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.view.NorlevioEditText
import com.norlevio.cdi.research.registration.account.AccountRegistrationFragment
import org.junit.Assert.assertTrue

/** What a person does on the registration screens, for the registration tests. */
object Steps {
    /** The account form's rows, top to bottom, by the label each shows. */
    val FIELDS = listOf("Study code", "First name", "Last name", "Phone number", "E-mail address", "Clinic name")

    /** A phone as new: nothing stored by an earlier test, no accounts on the backend. */
    fun freshPhone() {
        AppHost.prepare().reset()
        UtilsProvider.preferences.clear()
        ApplicationProvider.getApplicationContext<android.app.Application>().let { app ->
            @Suppress("ControlFlowWithEmptyBody")
            while (org.robolectric.Shadows.shadowOf(app).nextStartedActivity != null) {}
        }
    }

    /** Launches the app with nothing stored and returns the registration screen it opens. */
    fun openAccountForm(): RegistrationActivity {
        AppHost.launch()
        val registration = AppHost.next() as RegistrationActivity
        assertTrue(content(registration) is AccountRegistrationFragment)
        return registration
    }

    /** Fills the account form with a valid new account, accepts the privacy policy and creates it. */
    fun createAccount(screen: RegistrationActivity, email: String) {
        listOf("STUDY-1", "Ann", "Smith", "+44 20 7946 0123", email, "Riverside Vets")
            .forEachIndexed { i, text -> type(screen, FIELDS[i], text) }
        tap(screen.findViewById(R.id.accept_privacy_policy))
        tap(screen.findViewById(R.id.open_next_screen))
        waitFor("the study overview") { content(screen) is com.norlevio.cdi.research.petinfo.AddPetInfoFragment }
    }

    fun content(activity: RegistrationActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.content)

    fun rows(activity: Activity): RecyclerView = activity.findViewById(R.id.registerFieldsRecyclerView)

    /** Scrolls the form to the row and returns it. */
    fun row(activity: Activity, label: String): NorlevioEditText {
        val list = rows(activity)
        val position = FIELDS.indexOf(label)
        list.scrollToPosition(position)
        AppHost.idle(5)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView as NorlevioEditText
        check(texts(row).first() == label) { "row $position shows ${texts(row)}" }
        return row
    }

    /** Taps the field and types [text] with the soft keyboard, replacing what was there. */
    fun type(activity: Activity, label: String, text: String) {
        val edit = editText(row(activity, label))
        edit.performClick()
        edit.requestFocus()
        val keyboard = edit.onCreateInputConnection(EditorInfo())!!
        keyboard.setSelection(0, edit.text.length)
        keyboard.commitText(text, 1)
        AppHost.idle(3)
    }

    /** The error the row shows under its field, or null. */
    fun error(activity: Activity, label: String): String? {
        val row = row(activity, label)
        val error = row.getChildAt(row.childCount - 1) as TextView
        return if (error.isShown) error.text.toString() else null
    }

    fun editText(row: ViewGroup): EditText = all(row).filterIsInstance<EditText>().single()

    /** The visible texts of a view, top to bottom (labels, typed text, errors). */
    fun texts(view: View): List<String> =
        all(view).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }

    fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Lets the app work (network included) until [done] holds, for at most 10 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "waited in vain for $what" }
            AppHost.idle(1)
        }
        AppHost.idle()
    }

    fun tap(view: View) {
        check(view.isShown && view.isEnabled) { "$view can't be tapped" }
        view.performClick()
        AppHost.idle()
    }
}
