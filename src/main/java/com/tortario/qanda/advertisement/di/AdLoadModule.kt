package com.tortario.qanda.advertisement.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampImageAdManager
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampImageAdManagerImpl
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampVastAdManager
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampVastAdManagerImpl
import com.tortario.qanda.advertisement.utils.melsadex.MelsadexAdManager
import com.tortario.qanda.advertisement.utils.melsadex.MelsadexAdManagerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so its bindings are app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class AdLoadModule {
    /**
     * The app process's lifecycle: the ad managers live as long as the app.
     */
    @Provides
    fun provideLifeCycleOwner(): LifecycleOwner = ProcessLifecycleOwner.get()

    /**
     * One manager per app, so the loader and the screens showing its ad share one state.
     */
    @Provides
    @Singleton
    internal fun provideDigitalCampImageAdManager(impl: DigitalCampImageAdManagerImpl): DigitalCampImageAdManager = impl

    @Provides
    @Singleton
    fun provideDigitalCampVastAdManager(impl: DigitalCampVastAdManagerImpl): DigitalCampVastAdManager = impl

    @Provides
    @Singleton
    fun provideMelsadexAdManager(impl: MelsadexAdManagerImpl): MelsadexAdManager = impl
}
