/*
 * Holds an AISearchRepository passed in at construction and declares no members of its own.
 */
package com.tortario.qanda.domain.aisearch.usecase

import com.tortario.qanda.domain.aisearch.repository.AISearchRepository

class GetRecommendFloatingBarUseCase(private val aiSearchRepository: AISearchRepository)
