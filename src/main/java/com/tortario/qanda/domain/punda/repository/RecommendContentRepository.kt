/*
 * Declares one suspending operation that saves a single recommended item.
 */
package com.tortario.qanda.domain.punda.repository

import com.tortario.qanda.domain.punda.model.RecommendContent

interface RecommendContentRepository {
    suspend fun saveRecommendContent(
        recommendContent: RecommendContent
    )
}
