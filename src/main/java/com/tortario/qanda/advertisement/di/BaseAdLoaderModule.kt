/*
 * Interface module whose @Binds map the ad logger and the full-screen and reward loaders to their
 * classes, with no scope.
 */
package com.tortario.qanda.advertisement.di

import com.tortario.qanda.advertisement.common.ui.InterstitialViewLoader
import com.tortario.qanda.advertisement.common.ui.RewardViewLoader
import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.advertisement.log.AdLoggerImpl
import com.tortario.qanda.advertisement.mediation.ui.admob.InterstitialAdView
import com.tortario.qanda.advertisement.mediation.ui.admob.RewardAdView
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface BaseAdLoaderModule {
    /**
     * Unscoped: each AdLogger injection may get a new AdLoggerImpl, which keeps no state of its
     * own.
     */
    @Binds
    fun bindAdLogger(adLoggerImpl: AdLoggerImpl): AdLogger

    /**
     * A new loader for each screen that shows full-screen ads (the search screens ask for one per ad).
     */
    @Binds
    fun bindInterstitialViewLoader(interstitialAdView: InterstitialAdView): InterstitialViewLoader

    /**
     * RewardAdView is also an InterstitialViewLoader by type, yet requests for that interface
     * still get InterstitialAdView.
     */
    @Binds
    fun bindRewardViewLoader(rewardAdView: RewardAdView): RewardViewLoader
}
