package com.tortario.qanda.advertisement.mediation.ui.admob

import android.content.Context
import com.tortario.qanda.advertisement.common.ui.BaseAdLoader
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.advertisement.utils.admob.BannerAdManager
import com.tortario.qanda.advertisement.utils.admob.BaseAdMobManager
import com.tortario.qanda.advertisement.utils.admob.InterstitialAdManager
import com.tortario.qanda.advertisement.utils.admob.NativeAdManager
import com.tortario.qanda.advertisement.utils.admob.RewardAdManager
import com.tortario.qanda.baseapp.util.toCoreState
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import ep.a_2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import logging.Logger

class AdmobLoaderImpl @Inject constructor(
    private val rewardAdManager: a_2<RewardAdManager>,
    private val interstitialAdManager: a_2<InterstitialAdManager>,
    private val nativeAdManager: a_2<NativeAdManager>,
    private val bannerAdManager: a_2<BannerAdManager>,
    private val searchAdManagerDelegate: a_2<SearchAdManagerDelegate>
) : BaseAdLoader {
    private var currentManager: BaseAdMobManager<*>? = null
    private val scope = CoroutineScope(Dispatchers.Main.immediate + Job())

    /**
     * Falls back to Error when no manager was picked by preloadAd or its flow holds no value.
     */
    override fun uiState(mediationKey: MediationKey): UiState<Any> =
        currentManager?.getUiStateFlow()?.value?.toCoreState() ?: UiState.Error

    override fun trackScreen(screenName: ScreenName) {
        currentManager?.reset(screenName)
    }

    /**
     * Throws IllegalStateException when context is null, before any manager is chosen.
     */
    override fun preloadAd(adSupplyParcel: AdSupplyParcel, screenName: ScreenName, context: Context?) {
        check(context != null) { "context is not null" }
        val manager = when (val key = adSupplyParcel.resolveMediationKey()) {
            MediationKey.ADMOB_REWARD -> {
                rewardAdManager
            }
            MediationKey.ADMOB_FULL -> {
                interstitialAdManager
            }
            MediationKey.ADMOB_NATIVE -> {
                nativeAdManager
            }
            MediationKey.ADMOB_MEDIUM_RECTANGLE -> {
                bannerAdManager
            }
            else -> {
                Logger.w("Invalid mediation key: $key")
                null
            }
        }

        // Replaced on every preload; an unmatched key leaves it null, so uiState reports Error,
        // trackScreen does nothing and loading goes to the search delegate.
        currentManager = manager?.get()

        // Main.immediate runs the block in place when already on the main thread, so setContext
        // can precede loadAd without a dispatch.
        scope.launchCoroutine {
            currentManager?.setContext(context)
            val adScreen = AdScreen(
                adSupplyParcel = adSupplyParcel,
                screenName = screenName,
                lastViewedTimeInterval = null
            )
            // Falls back to the search ad delegate when no AdMob result is available
            currentManager?.loadAd(adScreen) ?: run {
                // Without an ad in the parcel there is nothing for the delegate to load, so the
                // coroutine ends quietly.
                val ad = adSupplyParcel.ad ?: return@launchCoroutine
                // Same ad, screen and request id, with the fourth argument cleared to null.
                val searchDirectAdSupplyParcel = AdSupplyParcel(
                    ad,
                    adSupplyParcel.screen,
                    adSupplyParcel.requestUuid,
                    null
                )
                searchAdManagerDelegate.get().loadAd(
                    screenName = screenName,
                    adSupplyParcel = searchDirectAdSupplyParcel
                )
            }
        }
    }
}
