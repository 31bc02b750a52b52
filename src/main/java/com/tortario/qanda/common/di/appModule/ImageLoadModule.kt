package com.tortario.qanda.common.di.appModule

import com.tortario.qanda.data.imageupload.repository.ImageUploadRepositoryImpl
import com.tortario.qanda.data.imageupload.source.remote.ImageUploadApi
import com.tortario.qanda.data.imageupload.source.remote.ImageUploadUriApi
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Image upload: the API that hands out signed upload uris, the one that puts the bytes there, and
 * the repository over both.
 */
@Module
@InstallIn(SingletonComponent::class)
class ImageLoadModule {
    @Provides
    @Singleton
    fun provideImageUploadUriApi(retrofit: Retrofit): ImageUploadUriApi =
        retrofit.create(ImageUploadUriApi::class.java)

    @Provides
    @Singleton
    fun provideImageUploadApi(retrofit: Retrofit): ImageUploadApi = retrofit.create(ImageUploadApi::class.java)

    /**
     * One repository, so its cache of uploaded uris is shared.
     */
    @Provides
    @Singleton
    fun provideImageUploadRepository(imageUploadRepositoryImpl: ImageUploadRepositoryImpl): ImageUploadRepository =
        imageUploadRepositoryImpl
}
