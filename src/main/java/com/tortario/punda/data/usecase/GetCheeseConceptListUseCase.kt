/*
 * Loads a section's concepts from the repository, converts them to curriculum rows, and returns
 * null if the request or the mapping fails.
 */
package com.tortario.punda.data.usecase

import com.tortario.punda.data.PundaRepository
import kotlinx.coroutines.rx3.await
import javax.inject.Inject
import qlearningmodel.CurriculumRow
import qlearningdomain.CheeseConceptMapper

class GetCheeseConceptListUseCase @Inject constructor(private val repository: PundaRepository) {

    suspend fun fetchConceptList(
        sectionId: Int,
    ): List<CurriculumRow>? {
        // The mapper runs inside the Rx chain, so its exceptions also produce null.
        return repository.fetchSectionConcepts(sectionId)
            .map { CheeseConceptMapper.toCurriculumRows(it) }
            .runCatching { await() }
            .getOrNull()
    }
}
