package com.tortario.qanda.mainV2.mypage.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/**
 * Bindings here belong to ViewModelComponent, so they live as long as one ViewModel.
 */
@Module
@InstallIn(ViewModelComponent::class)
interface PrivateLessonBannerModule {
}
