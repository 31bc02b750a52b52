package com.tortario.qanda.community.di

import com.tortario.qanda.community.ui.CommunityBitmapProcessorImpl
import com.tortario.qanda.data.community.repository.CommunityBitmapProcessor
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Community helpers that have one implementation: the bitmap work behind the post and comment
 * image uploads.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface CommunityMiscModule {
    @Binds
    fun bindBitmapProcessor(impl: CommunityBitmapProcessorImpl): CommunityBitmapProcessor
}
