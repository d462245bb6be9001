/*
 * Checks that when the backend refuses deleteAccount with a 401, nothing is removed: the signed-in
 * token and email, the pets stored in petDao and the backend account all stay. Calls to the API
 * client, the DAO and the repository run in a separate thread that is joined before any assertion,
 * so each result is in place when it is checked.
 */
package com.norlevio.cdi.research.pet.delete.confirm.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.core.rest.PetDialogApiClient
import com.norlevio.cdi.research.core.utils.UtilsProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException
import kotlin.concurrent.thread

@RunWith(AndroidJUnit4::class)
class ConfirmDeleteAccountRepositoryImplTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    @Test
    fun aRefusedDeleteClearsNothingLocally() {
        val email = "stays@example.com"
        val backend = AppHost.backend
        val token = AppHost.signIn(email).apiKey
        val petId = backend.seedPet(email, "Rex")
        // Set inside the thread; join makes the value visible here.
        var failure: Throwable? = null
        // The pet is fetched from the API and stored locally first, then the token is revoked so
        // that the delete is refused.
        thread {
            UtilsProvider.petDao.addPet(PetDialogApiClient.getPet(petId).execute().body()!!)
            backend.revokeToken(email)
            failure = runCatching { runBlocking { ConfirmDeleteAccountRepositoryImpl().deleteAccount() } }.exceptionOrNull()
        }.join()

        assertEquals(401, (failure as HttpException).code())
        assertEquals(token, UtilsProvider.preferences.token)
        assertEquals(email, UtilsProvider.preferences.email)
        var stored: List<String>? = null
        // Only the seeded pet's id remains stored.
        thread { stored = UtilsProvider.petDao.getPetsRawData().map { it.backendId } }.join()
        assertEquals(listOf(petId), stored)
        assertNotNull(backend.account(email))
    }
}
