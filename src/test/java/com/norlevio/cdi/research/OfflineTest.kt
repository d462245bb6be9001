/*
 * Runs the pet repository against the backend host, first while it is up and then after stopping
 * it. A refresh broadcast must store the seeded pet in the local database. With the backend
 * stopped, reading that pet must still yield the stored row, and a save through the add-pet use
 * case must fail to its caller with an IOException. Coroutines the repository launches run in a
 * scope that records each uncaught exception, so failures inside them reach the test through the
 * failures list.
 */
package com.norlevio.cdi.research

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.host.backend.PetState
import com.norlevio.cdi.research.addpet.domain.filledAddPetUseCase
import com.norlevio.cdi.research.core.PetsRepository
import com.norlevio.cdi.research.core.db.AppDatabase
import com.norlevio.cdi.research.core.utils.Constants
import com.norlevio.cdi.research.studies.domain.CurrentPetUseCase
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The questionnaire's pet repository on a refresh and with the backend out of reach; a pet's save out of reach. */
@RunWith(AndroidJUnit4::class)
class OfflineTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    @Test
    fun cachedPetStaysAndSaveFailureReachesTheForm() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val email = AppHost.signIn("offline.owner@example.com").email
        val rex = AppHost.backend.seedPet(email, "Rex", PetState.ASSESSMENT)
        val failures = mutableListOf<Throwable>()
        // SupervisorJob keeps one failing child from cancelling the scope, so later work still
        // runs and each failure is collected.
        val scope = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, e -> failures += e })
        // Blocks until each child the scope has at that moment completes, so assertions see the
        // repository's finished work.
        fun finish() = runBlocking { scope.coroutineContext[Job]!!.children.toList().joinAll() }
        val repository = PetsRepository(context, scope)

        // A refresh broadcast loads the pets into the cache.
        repository.onCreate()
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(Constants.ACTION_REFRESH_PETS))
        // sendBroadcast delivers later on the main looper, so idling comes first and lets the
        // receiver start its work before finish looks for it.
        AppHost.idle()
        finish()
        assertEquals(emptyList<Throwable>(), failures)
        assertEquals(listOf(rex), runBlocking(Dispatchers.IO) { AppDatabase.getDatabase(context).petDao().getPetsRawData() }.map { it.backendId })

        // Out of reach, the questionnaire keeps the cached pet.
        AppHost.backend.stop()
        // observeForever activates the LiveData without a lifecycle owner; the empty observer only
        // keeps it active.
        val pet = repository.getPet(rex).apply { observeForever {} }
        finish()
        assertTrue(AppHost.idleUntil { pet.value != null })
        assertEquals("Rex", pet.value!!.name)
        assertEquals(emptyList<Throwable>(), failures)

        // A pet's save fails to its caller, whose error handler shows it.
        val save = runCatching { runBlocking(Dispatchers.IO) { filledAddPetUseCase(CurrentPetUseCase()).addPet() } }
        assertTrue(save.toString(), save.exceptionOrNull() is IOException)
    }
}
