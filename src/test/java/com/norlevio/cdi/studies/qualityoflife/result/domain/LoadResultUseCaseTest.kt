/*
 * Checks that LoadResultUseCase keeps requesting the pet's result until the progress reads "D",
 * then maps that response. The local Api fake returns its answers in order and records each pet id
 * asked for. runTest runs the suspend call.
 */
package com.norlevio.cdi.studies.qualityoflife.result.domain

import com.norlevio.cdi.research.core.model.qualityoflife.NetworkQolResult
import com.norlevio.cdi.research.core.model.qualityoflife.NetworkScoreResult
import com.norlevio.cdi.studies.qualityoflife.result.data.LoadQolResultApi
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class LoadResultUseCaseTest {
    /**
     * Every score field is set to the same value, so the first mapped score equals it.
     */
    private fun answer(progress: String, score: Float) =
        NetworkQolResult(NetworkScoreResult(false, 1, score, score, score, score), null, progress)

    /** Answers each request with the next of [answers]. */
    private class Api(vararg val answers: NetworkQolResult) : LoadQolResultApi {
        val asked = mutableListOf<String>()
        // Answers are indexed by the number of earlier calls; a call past the list throws.
        override suspend fun getQualityOfLifeResult(petId: String) = answers[asked.size].also { asked += petId }
    }

    @Test
    fun pollsUntilTheScoringIsDone() = runTest {
        val scoring = Api(answer("I", 0f), answer("I", 0f), answer("D", 42f), answer("D", 1f))
        assertEquals(42f, LoadResultUseCase(scoring, QolResultMapper(), "7").loadResultData().resultList[0].score)
        // Three requests are made: two "I" answers, then the first "D". The fourth answer is never
        // read, so the score is 42, not 1.
        assertEquals(listOf("7", "7", "7"), scoring.asked)

        val done = Api(answer("D", 12f), answer("D", 1f))
        assertEquals(12f, LoadResultUseCase(done, QolResultMapper(), "8").loadResultData().resultList[0].score)
        // An answer that is already "D" needs only one request.
        assertEquals(listOf("8"), done.asked)
    }
}
