/*
 * Lets the shared Retrofit instance generate the English translation REST interface, then wraps
 * that interface in the repository implementation. The repository binding therefore depends on the
 * API binding.
 */
package com.tortario.qanda.englishTranslateV3.di

import com.tortario.qanda.data.englishtranslation.repository.EnglishTranslationRepositoryImpl
import com.tortario.qanda.data.englishtranslation.source.remote.EnglishTranslationRestApi
import com.tortario.qanda.domain.englishtranslation.repository.EnglishTranslationRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * The English translation's server API and its repository.
 */
@Module
@InstallIn(SingletonComponent::class)
class EnglishTranslationModule {
    /**
     * No scope annotation is present, so each injection of this type asks Retrofit to create it
     * again.
     */
    @Provides
    fun provideEnglishTranslationRestApi(retrofit: Retrofit): EnglishTranslationRestApi =
        retrofit.create(EnglishTranslationRestApi::class.java)

    @Provides
    fun provideEnglishTranslationRepository(api: EnglishTranslationRestApi): EnglishTranslationRepository =
        EnglishTranslationRepositoryImpl(api)
}
