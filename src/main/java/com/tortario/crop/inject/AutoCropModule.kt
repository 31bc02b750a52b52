package com.tortario.crop.inject

import android.graphics.Bitmap
import com.tortario.crop.data.repository.AutoCropRepositoryImpl
import com.tortario.crop.domain.repository.AutoCropRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the auto crop repository that the auto crop use cases take.
 */
@InstallIn(SingletonComponent::class)
@Module
interface AutoCropModule {

    @Binds
    fun bindAutoCropRepository(impl: AutoCropRepositoryImpl): AutoCropRepository<Bitmap>
}
