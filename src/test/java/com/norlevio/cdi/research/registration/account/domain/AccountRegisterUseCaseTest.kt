/*
 * Runs the real AccountRegisterUseCase with a fake API that only records what it is sent. The
 * fields given have a blank study code, a malformed phone and a malformed e-mail. The use case
 * must return false and emit those fields marked invalid, with values unchanged and no error text.
 * It must also send nothing and store no key. AppHost.prepare is needed once so UtilsProvider can
 * supply the preferences and pet DAO.
 */
package com.norlevio.cdi.research.registration.account.domain

import com.norlevio.cdi.research.registration.accountFields
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.core.model.NetworkToken
import com.norlevio.cdi.research.core.model.NetworkUser
import com.norlevio.cdi.research.core.rest.NorlevioErrorHandler
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.registration.account.data.RegisterApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** AccountRegisterUseCase: invalid fields are marked and stop before the network. */
@RunWith(AndroidJUnit4::class)
class AccountRegisterUseCaseTest {
    /**
     * Each register call is recorded and answered with a default token, so an empty list proves
     * the network step was never reached.
     */
    private class FakeApi : RegisterApi {
        val sent = mutableListOf<NetworkUser>()
        override suspend fun register(user: NetworkUser): NetworkToken {
            sent += user
            return NetworkToken()
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun keystore() {
            AppHost.prepare()
        }
    }

    private val preferences get() = UtilsProvider.preferences

    /**
     * Clearing first makes the final empty-token check independent of what earlier tests stored.
     */
    @Before
    fun nothingStored() = preferences.clear()

    /**
     * The use case is built with the valid default fields, while the invalid ones go only to
     * registerUser.
     */
    private fun useCase(api: RegisterApi) =
        AccountRegisterUseCase(api, accountFields(), NetworkUserMapper(), preferences, UtilsProvider.petDao, NorlevioErrorHandler())

    @Test
    fun invalidFieldsAreMarkedAndNothingIsSent() = runBlocking {
        val api = FakeApi()
        val useCase = useCase(api)
        val fields = accountFields(studyCode = "", phone = "call me", email = "ann.smith")

        assertFalse(useCase.registerUser(fields))

        // The first value of the stream is the marked list produced by the failed call.
        val marked = useCase.fieldsStream.first()
        assertEquals(listOf("study_code", "phone", "email"), marked.filter { !it.valid }.map { it.fieldName })
        // For every field, valid and invalid must be opposites.
        assertTrue(marked.all { it.valid == !it.invalid })
        assertEquals(fields.map { it.value }, marked.map { it.value })
        // Local validation marks fields but leaves the error text, which holds backend messages,
        // unset.
        assertTrue(marked.all { it.errorString == null })
        assertTrue(api.sent.isEmpty())
        assertEquals("", preferences.token)
    }
}
