/*
 * Builds AddBreedViewModel straight from a SavedStateHandle whose BREED entry holds the breed
 * list, and reads the names it exposes after each filter call. The tests check that a query
 * matches any part of a name regardless of case, that each query starts again from the full list,
 * and that a missing entry gives an empty list. They also check that Breed survives a Parcel round
 * trip.
 */
package com.norlevio.cdi.research.addpet.addbreed.presentation

import android.os.Parcel
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.core.model.Breed
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AddBreedViewModelTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    private fun names(viewModel: AddBreedViewModel) = viewModel.breedsStateFlow.value.map { it.name }

    @Test
    fun filterMatchesAnyPartIgnoringCaseAlwaysFromTheFullList() {
        val breeds = arrayListOf("Golden Retriever", "Labrador Retriever", "Boxer").map { Breed().apply { name = it } }
        val viewModel = AddBreedViewModel(SavedStateHandle(mapOf(AddBreedViewModel.BREED to ArrayList(breeds))))
        viewModel.filter("RETR")
        assertEquals(listOf("Golden Retriever", "Labrador Retriever"), names(viewModel))
        // Boxer was not in the previous result, so finding it shows the filter starts from the
        // full list.
        viewModel.filter("bo")
        assertEquals(listOf("Boxer"), names(viewModel))
        viewModel.filter("")
        assertEquals(3, names(viewModel).size)
    }

    @Test
    fun breedsSurviveTheScreensSavedArguments() {
        // Writes one breed, rewinds to position 0 and reads it back, checking that backendId, name
        // and size survive.
        val parcel = Parcel.obtain()
        parcel.writeTypedList(listOf(Breed().apply { backendId = 3; name = "Boxer"; size = "M" }))
        parcel.setDataPosition(0)
        val breed = parcel.createTypedArrayList(Breed.CREATOR)!!.single()
        assertEquals(Triple(3L, "Boxer", "M"), Triple(breed.backendId, breed.name, breed.size))
    }

    @Test
    fun noBreedArgumentMeansAnEmptyList() {
        val viewModel = AddBreedViewModel(SavedStateHandle())
        viewModel.filter("")
        assertEquals(emptyList<String>(), names(viewModel))
    }
}
