/*
 * Tests AddPetUseCase against the backend host. Each test starts from filledAddPetUseCase, which
 * signs in one owner and fills all seven inputs with valid values. Blanking any single input must
 * set MissingInputData with no POST to the pets endpoint. An invalid weight and birth date must
 * come back as field errors without choosing a current pet, and a valid save must store the pet
 * and make it current. The helper also serves other tests, which pass their own CurrentPetUseCase.
 */
package com.norlevio.cdi.research.addpet.domain

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.addpet.data.PetRepositoryImpl
import com.norlevio.cdi.research.addpet.presentation.AddPetErrorState
import com.norlevio.cdi.research.core.model.Breed
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.studies.domain.CurrentPetUseCase
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AddPetUseCaseTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    private val selector = CurrentPetUseCase()

    private fun filledUseCase(weight: String = "12.5", birth: LocalDate = LocalDate.now().minusYears(2)) =
        filledAddPetUseCase(selector, weight, birth)

    /**
     * Counts POST requests whose path ends in /pets/; comparing before and after separates this
     * test's posts from earlier ones.
     */
    private fun posts() = AppHost.backend.requests().count { it.method == "POST" && it.path.endsWith("/pets/") }

    @Test
    fun anyMissingFieldStopsBeforeTheBackend() {
        // Each entry blanks one input on an otherwise full use case; a name of spaces and a weight
        // of 0 both count as missing.
        val blanks: List<AddPetUseCase.() -> Unit> = listOf(
            { updatePetName("  ") },
            { selectBreed(Breed()) },
            { selectSex(Pet.Companion.Gender.UNSPECIFIED) },
            { selectNeutered(Pet.Companion.Neutered.UNSPECIFIED) },
            { setBirthDate("") },
            { setWeight("0") },
            { setHealthCheckDate("") },
        )
        val postsBefore = posts()
        blanks.forEach { blank ->
            val useCase = filledUseCase().apply(blank)
            runBlocking { useCase.addPet() }
            assertEquals(AddPetErrorState.MissingInputData, useCase.errorStateFlow.value)
        }
        assertEquals(postsBefore, posts())
    }

    @Test
    fun backendRefusalLandsOnItsFieldsAndSelectsNothing() {
        // A weight of 150 and a birth date of tomorrow are both refused, so the errors name
        // exactly the fields birth_day and weight.
        val useCase = filledUseCase(weight = "150", birth = LocalDate.now().plusDays(1))
        runBlocking { useCase.addPet() }
        val state = useCase.errorStateFlow.value as AddPetErrorState.ApiError
        assertEquals(setOf("birth_day", "weight"), state.errors.map { it.field }.toSet())
        assertEquals("", selector.currentPetId())
    }

    @Test
    fun savedPetBecomesTheCurrentPet() {
        val useCase = filledUseCase()
        runBlocking { useCase.addPet() }
        val stored = AppHost.backend.pets("usecase.pets@example.com").single()
        assertEquals(stored.id, selector.currentPetId())
        // Breed 3 is the backendId set by filledAddPetUseCase, and 12.5 is its default weight text
        // as stored by the backend.
        assertEquals(3 to 12.5, stored.breedId to stored.weight)
        assertTrue(useCase.errorStateFlow.value is AddPetErrorState.Init)
    }
}

/** The add-pet use case as the form fills it, for a signed-in owner. */
internal fun filledAddPetUseCase(selector: CurrentPetUseCase, weight: String = "12.5", birth: LocalDate = LocalDate.now().minusYears(2)) =
    AddPetUseCase(PetRepositoryImpl(), selector).apply {
        // Signs in before the inputs are set, so the save runs for this owner, whose pets
        // savedPetBecomesTheCurrentPet reads back by this email.
        AppHost.signIn("usecase.pets@example.com")
        updatePetName("Rex")
        selectBreed(Breed().apply { backendId = 3; name = "Boxer" })
        selectSex(Pet.Companion.Gender.MALE)
        selectNeutered(Pet.Companion.Neutered.YES)
        setBirthDate(birth.toString())
        setWeight(weight)
        setHealthCheckDate(LocalDate.now().plusDays(20).toString())
    }
