/*
 * Declares suspend storage for camera onboarding state: a horizontal guide flag, a banner
 * confirmation per camera mode, and a solver guide flag, each read and written separately.
 */
package com.tortario.qanda.domain.camera.repository

import com.tortario.qanda.domain.camera.model.CameraMode

interface CameraLocalStoreRepository {

    suspend fun isHorizontalGuideNeeded(): Boolean
    suspend fun saveHorizontalGuideConfirmed()

    suspend fun isBannerConfirmed(cameraMode: CameraMode): Boolean
    suspend fun saveBannerConfirmed(cameraMode: CameraMode)

    suspend fun needShowSolverGuide(): Boolean
    suspend fun confirmShowSolverGuide()
}
