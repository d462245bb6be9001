/*
 * Opens the account menu on the pets home for a signed-in owner with one stored pet, then taps its
 * two rows. The first row shows the owner information sheet and the second starts deleting the
 * account. openMenu signs in, stores the pet, launches the home and opens the popup. tapRow clicks
 * a row, and tapLink fires the e-mail link actions in the Compose dialogs and checks the mail
 * intent each one sends. The deletion test cancels once, then confirms, and checks that the
 * account and stored pets are gone and that registration comes next.
 */
package com.norlevio.cdi.research.studies.menu

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.rest.PetDialogApiClient
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.registration.RegistrationActivity
import com.norlevio.cdi.research.studies.StudiesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** The account menu on the pets home, its owner information sheet and deleting the account. */
@RunWith(AndroidJUnit4::class)
class AccountMenuTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    /**
     * This rule launches no activity. It finds the Compose content of whatever screen AppHost has
     * started.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Getters, so each use reads AppHost.backend and the application context afresh.
     */
    private val backend get() = AppHost.backend
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A registered user with one pet opens the pets home; the account menu's popup is opened. */
    private fun openMenu(email: String): Pair<StudiesActivity, ListPopupWindow> {
        AppHost.signIn(email)
        val id = backend.seedPet(email, "Rex")
        // Stored as the app stores a pet it added.
        thread { UtilsProvider.petDao.addPet(PetDialogApiClient.getPet(id).execute().body()!!) }.join()
        val home = AppHost.launch() as StudiesActivity
        idleUntil { AppHost.screenText(home).contains("Rex") }
        assertFalse(home.isFinishing)
        home.findViewById<View>(R.id.ic_user).performClick()
        AppHost.idle()
        // The popup lives in a lazily created property, read here through its Kotlin delegate
        // field. The check below confirms that its value is the popup the icon tap showed.
        val popup = StudiesActivity::class.java.getDeclaredField("popupWindow\$delegate")
            .apply { isAccessible = true }.get(home).let { (it as Lazy<*>).value as ListPopupWindow }
        assertTrue(popup.isShowing)
        return home to popup
    }

    private fun tapRow(popup: ListPopupWindow, position: Int): View {
        val list = popup.listView!!
        // getView with no recycled view builds the row. performItemClick then calls the list's
        // item click listener with that row, as a real tap would.
        val row = list.adapter.getView(position, null, list)
        list.performItemClick(row, position, 0)
        AppHost.idle()
        return row
    }

    private fun idleUntil(condition: () -> Boolean) = assertTrue("condition not met", AppHost.idleUntil(done = condition))

    private fun StudiesActivity.dialog(name: String): Fragment? = supportFragmentManager.findFragmentByTag(name)

    /** Taps the HTML link labelled [email] (the HtmlText offers each link as an action). */
    private fun tapLink(email: String) {
        val node = compose.onNode(hasText(email, substring = true)).fetchSemanticsNode()
        // Drains intents started earlier, so the intent read after the action is the one the link
        // sent.
        while (shadowOf(app).nextStartedActivity != null) Unit
        compose.runOnUiThread {
            // The HtmlText gives each link a custom action labelled with its text. The action for
            // email is run on the UI thread.
            node.config[SemanticsActions.CustomActions].first { it.label == email }.action()
        }
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("mailto:$email", sent.dataString)
    }

    @Test
    fun ownerInformationOpensFromTheMenuWithMailLinks() {
        val (home, popup) = openMenu("info@example.com")
        // Two rows: the information sheet at 0 and account deletion at 1.
        assertEquals(2, popup.listView!!.adapter.count)
        val row = tapRow(popup, 0)
        assertEquals(home.getString(R.string.pet_owner_information_sheet), row.findViewById<TextView>(R.id.tv_title).text)
        assertTrue(home.dialog("PetOwnerInfoDialog")!!.isAdded)
        compose.onNode(hasText("Thank you for taking part", substring = true)).assertExists()
        tapLink("study-team@example.com")

        // The first clickable node in the sheet is used to close it, after which the dialog
        // fragment is gone.
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        AppHost.idle()
        assertNull(home.dialog("PetOwnerInfoDialog"))
    }

    @Test
    fun deletingTheAccountForgetsItAndReturnsToRegistration() {
        val email = "leaving@example.com"
        val (home, popup) = openMenu(email)
        tapRow(popup, 1)
        assertTrue(home.dialog("DeleteAccountDialog")!!.isAdded)
        tapLink("study-support@example.com")
        // Cancel dismisses the dialog without moving on to the confirmation.
        compose.onNode(hasText(home.getString(R.string.cancel))).performClick()
        AppHost.idle()
        assertNull(home.dialog("DeleteAccountDialog"))
        assertNull(home.dialog("ConfirmDeleteAccountDialog"))

        // Reopens the popup that openMenu returned.
        home.findViewById<View>(R.id.ic_user).performClick()
        tapRow(popup, 1)
        compose.onNode(hasText(home.getString(R.string.delete_account))).performClick()
        AppHost.idle()
        assertNull(home.dialog("DeleteAccountDialog"))
        assertTrue(home.dialog("ConfirmDeleteAccountDialog")!!.isAdded)
        compose.onNode(hasText(home.getString(R.string.delete_account_qm))).assertExists()

        val confirm = compose.onNode(hasText(home.getString(R.string.delete_account)))
        // Tapped twice, yet the check below expects only one delete-account request at the
        // backend.
        confirm.performClick()
        confirm.performClick()
        idleUntil { home.isFinishing }
        assertNull(backend.account(email))
        assertEquals(1, backend.requests().count { it.path.endsWith("delete-account/") })
        assertEquals("", UtilsProvider.preferences.token)
        var stored: List<Pet>? = null
        // The DAO is read on another thread and joined, the same way the pet was stored.
        thread { stored = UtilsProvider.petDao.getPetsRawData() }.join()
        assertEquals(emptyList<Pet>(), stored)
        // AppHost.next is called until it returns null, and the last screen started must be
        // registration.
        assertTrue(generateSequence { AppHost.next() }.last() is RegistrationActivity)
    }
}
