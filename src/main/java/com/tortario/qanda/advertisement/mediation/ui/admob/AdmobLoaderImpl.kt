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
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import logging.Logger

class AdmobLoaderImpl @Inject constructor(
    private val rewardAdManager: Provider<RewardAdManager>,
    private val interstitialAdManager: Provider<InterstitialAdManager>,
    private val nativeAdManager: Provider<NativeAdManager>,
    private val bannerAdManager: Provider<BannerAdManager>,
    private val searchAdManagerDelegate: Provider<SearchAdManagerDelegate>
) : BaseAdLoader {
    private var currentManager: BaseAdMobManager<*>? = null
    private val scope = CoroutineScope(Dispatchers.Main.immediate + Job())

    /**
     * Falls back to Error when no manager was picked by loadAd or its flow holds no value.
     */
    override fun getUiState(mediationKey: MediationKey): UiState =
        currentManager?.uiStateFlow?.value?.toCoreState() ?: UiState.Error

    override fun trackScreen(screenName: ScreenName) {
        currentManager?.reset(screenName)
    }

    /**
     * Throws IllegalStateException when context is null, before any manager is chosen.
     */
    override fun loadAd(adSupplyParcel: AdSupplyParcel, screenName: ScreenName, context: Context?) {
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

        // Replaced on every preload; an unmatched key leaves it null, so getUiState reports Error,
        // trackScreen does nothing and loading goes to the search delegate.
        currentManager = manager?.get()

        // Main.immediate runs the block in place when already on the main thread, so setContext
        // can precede loadAd without a dispatch.
        scope.launchCoroutine {
            currentManager?.setContext(context)
            val adScreen = AdScreen(
                adSupply = adSupplyParcel,
                screenName = screenName,
                from = null
            )
            // Falls back to the search ad delegate when no AdMob result is available
            currentManager?.loadAd(adScreen) ?: run {
                // Without a waterfall ad in the parcel there is nothing for the delegate to load, so
                // the coroutine ends quietly.
                val ad = adSupplyParcel.waterfallAd ?: return@launchCoroutine
                // The waterfall ad, with the same screen and request id and no further waterfall.
                val searchDirectAdSupplyParcel = AdSupplyParcel(
                    ad,
                    adSupplyParcel.screen,
                    adSupplyParcel.requestUuid,
                    null
                )
                searchAdManagerDelegate.get().loadAd(
                    screen = screenName,
                    adSupplyParcel = searchDirectAdSupplyParcel
                )
            }
        }
    }
}
