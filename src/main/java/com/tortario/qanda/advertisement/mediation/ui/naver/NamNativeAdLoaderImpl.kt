/*
 * Preloads NAM native ads on a main-thread coroutine scope, with the shared NamNativeAdManager
 * holding the ad state. preloadAd asks the manager to load for the given supply and screen. Only a
 * null result sends the supply's search parcel, plus the original in-house key and keywords, to
 * the search ad delegate. getUiState and clearAd read and reset that same manager.
 */
package com.tortario.qanda.advertisement.mediation.ui.naver

import android.content.Context
import com.tortario.qanda.advertisement.common.ui.BaseAdLoader
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.advertisement.utils.nam.NamNativeAdManager
import com.tortario.qanda.baseapp.util.toUiState
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import xi.b_2

class NamNativeAdLoaderImpl(
    private val namNativeAdManager: NamNativeAdManager,
    private val searchAdManagerDelegate: b_2<SearchAdManagerDelegate>,
) : BaseAdLoader {
    /**
     * SupervisorJob keeps one failed preload from cancelling the scope, so later preloadAd calls
     * can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun getUiState(adScreen: AdScreen): UiState {
        // adScreen is not consulted; the result is the manager's current value converted by
        // toUiState.
        return namNativeAdManager.uiState.value.toUiState()
    }

    override fun preloadAd(adSupply: AdSupplyParcel, screenName: ScreenName, context: Context?) {
        scope.launch {
            // Fall back to the search ad when no NAM ad was loaded
            if (namNativeAdManager.loadAd(adScreen = AdScreen(adSupply, screenName)) == null) {
                // With no search parcel there is no fallback, and the coroutine just ends.
                val searchSupply = adSupply.searchAdParcel ?: return@launch
                searchAdManagerDelegate.get().loadSearchAd(
                    adScreen = screenName,
                    adSupplyParcel = AdSupplyParcel(
                        adSupplyParcel = searchSupply,
                        inHouseKey = adSupply.inHouseKey,
                        inHouseKeywords = adSupply.inHouseKeywords
                    )
                )
            }
        }
    }

    override fun clearAd(screenName: ScreenName) {
        namNativeAdManager.clear(screenName)
    }
}
