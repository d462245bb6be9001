/*
 * Launches the app and follows the hand-over. The launched activity must be a finishing
 * StudiesActivity, and the next one a RegistrationActivity whose content container holds
 * AccountRegistrationFragment, with six items in its field list and the create-account title on
 * screen.
 */
package com.norlevio.cdi.research

import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.registration.RegistrationActivity
import com.norlevio.cdi.research.registration.account.AccountRegistrationFragment
import com.norlevio.cdi.research.studies.StudiesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** With no stored token the launcher activity hands over to registration's account form. */
@RunWith(AndroidJUnit4::class)
class StartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            // Runs once before the class's tests, which then share the prepared host.
            AppHost.prepare()
        }
    }

    @Test
    fun launchWithoutTokenOpensAccountForm() {
        val launcher = AppHost.launch()
        assertTrue(launcher is StudiesActivity)
        assertTrue(launcher.isFinishing)
        val registration = AppHost.next() as RegistrationActivity
        // findFragmentById with the container id returns the fragment currently shown in it.
        val form = registration.supportFragmentManager.findFragmentById(R.id.content)
        assertTrue(form is AccountRegistrationFragment)
        val fields = form!!.requireView().findViewById<RecyclerView>(R.id.registerFieldsRecyclerView)
        assertEquals(6, fields.adapter!!.itemCount)
        assertTrue(AppHost.screenText(registration).contains(registration.getString(R.string.registration_create_account_title)))
    }
}
