/*
 * Binds each ad manager interface to its implementation as one app-wide instance and supplies the
 * process lifecycle owner. Because the scope sits on these provider methods, only those asking for
 * the interface share that instance; injecting an Impl class directly builds another unless that
 * class carries its own scope.
 */
package com.tortario.qanda.advertisement.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.tortario.qanda.advertisement.utils.admob.BannerAdManager
import com.tortario.qanda.advertisement.utils.admob.BannerAdManagerImpl
import com.tortario.qanda.advertisement.utils.admob.InterstitialAdManager
import com.tortario.qanda.advertisement.utils.admob.InterstitialAdManagerImpl
import com.tortario.qanda.advertisement.utils.admob.NativeAdManager
import com.tortario.qanda.advertisement.utils.admob.NativeAdManagerImpl
import com.tortario.qanda.advertisement.utils.admob.RewardAdManager
import com.tortario.qanda.advertisement.utils.admob.RewardAdManagerImpl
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

    /**
     * Same pattern for the VAST manager: the interface resolves to one shared instance.
     */
    @Provides
    @Singleton
    fun provideDigitalCampVastAdManager(impl: DigitalCampVastAdManagerImpl): DigitalCampVastAdManager = impl

    @Provides
    @Singleton
    fun provideMelsadexAdManager(impl: MelsadexAdManagerImpl): MelsadexAdManager = impl

    /**
     * Banner ads get one manager, shared by every injection of BannerAdManager.
     */
    @Provides
    @Singleton
    fun provideBannerAdManager(impl: BannerAdManagerImpl): BannerAdManager = impl

    @Provides
    @Singleton
    fun provideInterstitialAdManager(impl: InterstitialAdManagerImpl): InterstitialAdManager = impl

    @Provides
    @Singleton
    fun provideNativeAdManager(impl: NativeAdManagerImpl): NativeAdManager = impl

    @Provides
    @Singleton
    fun provideRewardAdManager(impl: RewardAdManagerImpl): RewardAdManager = impl
}
