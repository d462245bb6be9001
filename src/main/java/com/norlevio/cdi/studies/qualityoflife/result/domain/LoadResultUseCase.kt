/*
 * Fetches a pet's quiz result and keeps refetching it while vetmetricaProgress is not "D", then
 * maps the finished NetworkQolResult into a QolResult. The petId is fixed when the use case is
 * built.
 */
package com.norlevio.cdi.studies.qualityoflife.result.domain

import com.norlevio.cdi.research.core.model.qualityoflife.NetworkQolResult
import com.norlevio.cdi.research.core.utils.Mapper
import com.norlevio.cdi.studies.qualityoflife.result.data.LoadQolResultApi
import kotlinx.coroutines.delay

class LoadResultUseCase(
    private val api: LoadQolResultApi,
    private val mapper: Mapper<NetworkQolResult, QolResult>,
    private val petId: String
) {
    suspend fun loadResultData(): QolResult {
        val ans: NetworkQolResult = api.getQualityOfLifeResult(petId)
        val networkQoLResult = if (ans.vetmetricaProgress != "D") {
            askWhileIsNotDone(ans)
        } else ans
        return mapper.map(networkQoLResult)
    }

    // Polls the API every 500 ms until the result progress is "D"
    private suspend fun askWhileIsNotDone(result: NetworkQolResult): NetworkQolResult {
        var ans = result
        // There is no retry cap: the loop ends only when a response reports "D", when a call
        // throws, or when the coroutine is cancelled during delay.
        while (ans.vetmetricaProgress != "D") {
            delay(500)
            ans = api.getQualityOfLifeResult(petId)
        }
        return ans
    }
}
