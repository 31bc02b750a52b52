/*
 * Hilt module that supplies PrivateLessonBannerRepositoryImpl wherever ViewModel-scoped code
 * requests PrivateLessonBannerRepository.
 */
package com.tortario.qanda.mainV2.mypage.di

import com.tortario.qanda.data.mypage.repository.PrivateLessonBannerRepositoryImpl
import com.tortario.qanda.domain.mypage.repository.PrivateLessonBannerRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
interface PrivateLessonBannerModule {
    /**
     * Dagger must be able to construct the implementation for this abstract binding to resolve.
     */
    @Binds
    fun bindPrivateLessonBannerRepository(
        privateLessonBannerRepositoryImpl: PrivateLessonBannerRepositoryImpl
    ): PrivateLessonBannerRepository
}
