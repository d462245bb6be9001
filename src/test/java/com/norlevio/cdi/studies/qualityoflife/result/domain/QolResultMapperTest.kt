/*
 * Checks that QolResultMapper reads the scores from the first NetworkScoreResult, maps its four
 * values in order to the welcome string resources, and takes the veterinary flag from that
 * result's boolean.
 */
package com.norlevio.cdi.studies.qualityoflife.result.domain

import com.norlevio.cdi.research.core.model.qualityoflife.NetworkQolResult
import com.norlevio.cdi.research.core.model.qualityoflife.NetworkScoreResult
import com.norlevio.cdi.studies.qualityoflife.R
import org.junit.Assert.assertEquals
import org.junit.Test

class QolResultMapperTest {
    @Test
    fun mapsTheLastScoresInDomainOrder() {
        val last = NetworkScoreResult(true, 2, 10f, 20.5f, 30f, 40f)
        val previous = NetworkScoreResult(false, 1, 60f, 60f, 60f, 60f)
        val mapped = QolResultMapper().map(NetworkQolResult(last, previous, "D"))
        assertEquals(
            listOf(
                Result(10f, R.string.quality_of_life_welcome_dog_energetic_and_enthusiastic),
                Result(20.5f, R.string.quality_of_life_welcome_dog_happy_and_content),
                Result(30f, R.string.quality_of_life_welcome_dog_active_and_comfortable),
                Result(40f, R.string.quality_of_life_welcome_dog_calm_and_relax),
            ),
            mapped.resultList
        )
        assertEquals(true, mapped.shouldContactVeterinary)
        // With the results swapped, the flag comes from the new first result, which is false; the
        // second result is ignored.
        assertEquals(false, QolResultMapper().map(NetworkQolResult(previous, last, "D")).shouldContactVeterinary)
    }
}
