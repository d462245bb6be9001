/*
 * Checks that PetListViewModel, built from the app's LoadPetUseCase and a CurrentPetUseCase,
 * ignores a selection of an id it does not list. The pet already selected stays current.
 */
package com.norlevio.cdi.research.studies.presentation

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.studies.data.LoadPetsApi
import com.norlevio.cdi.research.studies.domain.CurrentPetUseCase
import com.norlevio.cdi.research.studies.domain.LoadPetUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PetListViewModelTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    @Test
    fun selectingAnUnknownPetKeepsTheCurrentOne() {
        val backend = AppHost.backend
        val account = AppHost.signIn("list.pets@example.com")
        val rex = backend.seedPet(account.email, "Rex")
        val selector = CurrentPetUseCase()
        val viewModel = PetListViewModel(
            LoadPetUseCase(UtilsProvider.petDao, UtilsProvider.getApi<LoadPetsApi>()), selector, UtilsProvider.coroutineUtils
        )
        // Waits up to ten seconds for the first non-empty list, so Rex is known before it is
        // selected.
        runBlocking { withTimeout(10_000) { viewModel.petListStream.first { it.isNotEmpty() } } }
        viewModel.selectPet(rex)
        AppHost.idle()
        assertEquals(rex, selector.currentPetId())
        // No pet has this id, so the selection stays on Rex.
        viewModel.selectPet("999")
        AppHost.idle()
        assertEquals(rex, selector.currentPetId())
    }
}
