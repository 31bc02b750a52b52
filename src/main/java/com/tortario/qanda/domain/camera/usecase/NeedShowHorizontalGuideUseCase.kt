/*
 * Exposes the repository's horizontal guide state as a check call and a confirm call. Both move
 * the repository work onto the IO dispatcher.
 */
package com.tortario.qanda.domain.camera.usecase

import com.tortario.qanda.domain.camera.repository.CameraLocalStoreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class NeedShowHorizontalGuideUseCase @Inject constructor(
    private val cameraLocalStoreRepository: CameraLocalStoreRepository
) {
    suspend fun checkHorizontalGuide(): Boolean {
        return withContext(Dispatchers.IO) {
            // Returns the repository's answer unchanged; this class keeps no state of its own.
            cameraLocalStoreRepository.isHorizontalGuideNeeded()
        }
    }

    suspend fun confirmHorizontalGuide() {
        return withContext(Dispatchers.IO) {
            cameraLocalStoreRepository.saveHorizontalGuideConfirmed()
        }
    }

}
