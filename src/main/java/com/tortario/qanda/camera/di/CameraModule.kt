/*
 * Hilt module in the singleton component that binds CameraLocalStoreRepository to
 * CameraLocalStoreRepositoryImpl, so injecting the interface yields the implementation Hilt
 * constructs.
 */
package com.tortario.qanda.camera.di

import com.tortario.qanda.data.camera.repository.CameraLocalStoreRepositoryImpl
import com.tortario.qanda.domain.camera.repository.CameraLocalStoreRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The camera's local flags (sample banners, horizontal guide).
 */
@Module
@InstallIn(SingletonComponent::class)
object CameraModule {
    /**
     * No scope annotation here, so how long the instance lives depends on how the implementation
     * itself is scoped.
     */
    @Provides
    fun provideCameraLocalStoreRepository(
        cameraLocalStoreRepositoryImpl: CameraLocalStoreRepositoryImpl
    ): CameraLocalStoreRepository = cameraLocalStoreRepositoryImpl
}
