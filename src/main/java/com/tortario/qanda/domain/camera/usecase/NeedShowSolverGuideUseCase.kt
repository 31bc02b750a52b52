/*
 * Decides whether the camera's solver guide should be shown and records its confirmation, running
 * every repository call on the IO dispatcher.
 */
package com.tortario.qanda.domain.camera.usecase

import com.tortario.qanda.domain.aisearch.repository.AISearchRepository
import com.tortario.qanda.domain.camera.repository.CameraLocalStoreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class NeedShowSolverGuideUseCase @Inject constructor(
    private val cameraLocalStoreRepository: CameraLocalStoreRepository,
    private val aISearchRepository: AISearchRepository,
) {
    suspend fun check(): Boolean {
        return withContext(Dispatchers.IO) {
            val aiAgents = aISearchRepository.fetchAgents()
            // The guide only applies when an AI search agent is available.
            if (aiAgents.any { ai -> ai.mode == "AI_SEARCH" }) {
                // The stored flag is returned as it is; confirm() writes to this same local store
                // through confirmShowSolverGuide.
                cameraLocalStoreRepository.needShowSolverGuide()
            } else {
                // An empty agent list, or one with no mode exactly equal to "AI_SEARCH", returns
                // false without reading the local store.
                false
            }
        }
    }

    suspend fun confirm() {
        return withContext(Dispatchers.IO) {
            cameraLocalStoreRepository.confirmShowSolverGuide()
        }
    }
}
