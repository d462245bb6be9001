/*
 * Converts a NetworkQolResult into a QolResult by pairing each lastScores value with a fixed
 * string resource and copying contactVet.
 */
package com.norlevio.cdi.studies.qualityoflife.result.domain

import com.norlevio.cdi.research.core.model.qualityoflife.NetworkQolResult
import com.norlevio.cdi.research.core.utils.Mapper
import com.norlevio.cdi.studies.qualityoflife.R

class QolResultMapper : Mapper<NetworkQolResult, QolResult> {

    override fun map(from: NetworkQolResult): QolResult {
        // The list order, score1 to score4, is the row order the adapter shows. Titles also serve
        // as row identity, so they must stay distinct.
        return QolResult(
            resultList = listOf(
                Result(from.lastScores.score1, R.string.quality_of_life_welcome_dog_energetic_and_enthusiastic),
                Result(from.lastScores.score2, R.string.quality_of_life_welcome_dog_happy_and_content),
                Result(from.lastScores.score3, R.string.quality_of_life_welcome_dog_active_and_comfortable),
                Result(from.lastScores.score4, R.string.quality_of_life_welcome_dog_calm_and_relax)
            ),
            shouldContactVeterinary = from.lastScores.contactVet
        )
    }

}
