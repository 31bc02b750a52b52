/*
 * Loads power link ads for a screen on a background coroutine, and falls back to a search ad when
 * the power link manager returns null. The manager's shared state flow, keyed by screen name, is
 * the one source that getUiState reads. clearAd passes the clearing straight to the manager.
 */
package com.tortario.qanda.advertisement.mediation.ui.powerlink

import android.content.Context

import com.tortario.qanda.advertisement.common.ui.BaseAdLoader
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.advertisement.utils.powerlink.PowerLinkAdManager
import com.tortario.qanda.baseapp.util.toCoreUiState
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

import inject.DependencyProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PowerLinkAdLoaderImpl(
    private val powerLinkAdManager: PowerLinkAdManager,
    private val searchAdManagerDelegate: DependencyProvider<SearchAdManagerDelegate>
) : BaseAdLoader {
    /**
     * Every preload runs on this IO-dispatched scope, so preloadAd returns before the load
     * finishes.
     */
    private val scope = CoroutineScope(Dispatchers.IO + kotlinx.coroutines.a_2.a())

    override fun getUiState(adScreen: AdScreen): UiState {
        // A screen name with no entry in the state map reports UiState.Error rather than a loading
        // state.
        return powerLinkAdManager.adStateFlow.value[adScreen.screenName]?.toCoreUiState() ?: UiState.Error
    }

    override fun preloadAd(adSupply: AdSupplyParcel, screenName: ScreenName, context: Context) {
        scope.launchCoroutine {
            val adScreen = AdScreen(adSupply, screenName, null)
            // Fall back to a search ad when no power link ad was loaded
            if (powerLinkAdManager.loadAd(adScreen) != null) return@launchCoroutine
            // With no fallback ad, a null load ends here. Otherwise a new parcel swaps in the
            // fallback, keeps the supply info and extras, and passes null as its last field. The
            // search delegate is fetched from its provider only on this path.
            adSupply.fallbackAd?.let {
                searchAdManagerDelegate.get().loadSearchAd(
                    screenName,
                    AdSupplyParcel(
                        it,
                        adSupply.supplyInfo,
                        adSupply.supplyExtras,
                        null
                    )
                )
            }
        }
    }

    override fun clearAd(screenName: ScreenName) {
        powerLinkAdManager.clearAds(screenName)
    }
}
