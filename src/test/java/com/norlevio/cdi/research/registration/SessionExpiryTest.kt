/*
 * Shows that a 401 from the backend logs the user out. The test creates an account, seeds a pet
 * and sees it on the home screen, then revokes the key so that the next launch's pet refresh is
 * refused. It checks that the stored key and e-mail are cleared, and that registration reopens on
 * the account form in a new, cleared task. A second account must then start with an empty pet
 * store and see only its own pet. Steps.freshPhone resets the backend and preferences before the
 * test.
 */
package com.norlevio.cdi.research.registration

import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.registration.account.AccountRegistrationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** When the backend answers 401, the stored data is cleared and registration opens again. */
@RunWith(AndroidJUnit4::class)
class SessionExpiryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    @Before
    fun fresh() = Steps.freshPhone()

    @Test
    fun expiredSession() {
        val screen = Steps.openAccountForm()
        Steps.createAccount(screen, "ann.smith@example.com")
        AppHost.backend.seedPet("ann.smith@example.com", "Rex") // as the pet form would
        val home = AppHost.launch()
        Steps.waitFor("the pets home") { AppHost.screenText(home).contains("Rex") }

        // The key is revoked; the next start's pet refresh gets 401.
        AppHost.backend.revokeToken("ann.smith@example.com")
        val later = AppHost.launch()
        // The clearing follows the asynchronous 401, so the test polls for it, and it accepts both
        // null and empty as cleared.
        Steps.waitFor("the stored data to be cleared") { UtilsProvider.preferences.token.isNullOrEmpty() }
        assertEquals("", UtilsProvider.preferences.email)
        assertEquals(401, AppHost.backend.requests().last().status)
        // Registration opens in a new task, on the account form.
        assertTrue(later.isFinishing)
        val again = AppHost.next() as RegistrationActivity
        val newTask = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Masking with both flags makes the check pass only when both are set, whatever other
        // flags the intent carries.
        assertEquals(newTask, again.intent.flags and newTask)
        assertTrue(Steps.content(again) is AccountRegistrationFragment)
        assertEquals(null, AppHost.next())

        // Whoever registers next sees only their own pets.
        assertEquals(listOf("Rex"), storedPets().map { it.name })
        Steps.createAccount(again, "bob@example.com")
        assertEquals(emptyList<Any>(), storedPets())
        AppHost.backend.seedPet("bob@example.com", "Bella")
        val bobs = AppHost.launch()
        Steps.waitFor("the pets home") { AppHost.screenText(bobs).contains("Bella") }
        assertFalse(AppHost.screenText(bobs).contains("Rex"))
    }

    /**
     * The DAO call is a suspend function, so it runs blocking on the IO dispatcher from the test
     * thread.
     */
    private fun storedPets() = runBlocking(Dispatchers.IO) { UtilsProvider.petDao.getPetsRawData() }
}
