/*
 * Loads ads through the Melsadex manager off the main thread. When that load yields null, it hands
 * the supply's waterfall ad to the search ad delegate instead. loadAd first initializes the
 * manager with the given context, then builds an AdScreen with no origin and tries the Melsadex
 * load. trackScreen and getUiState act on the same manager instance directly.
 */
package com.tortario.qanda.advertisement.mediation.ui.melsadex

import android.content.Context
import com.tortario.qanda.advertisement.common.ui.BaseAdLoader
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.advertisement.utils.melsadex.MelsadexAdManager
import com.tortario.qanda.baseapp.util.toCoreState
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MelsadexAdLoaderImpl @Inject constructor(
    private val melsadexAdManager: MelsadexAdManager,
    private val searchAdManagerDelegate: Provider<SearchAdManagerDelegate>
) : BaseAdLoader {

    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later loadAd calls can
     * still launch; this class never cancels the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * mediationKey is ignored; this always returns the current value of the Melsadex manager's state,
     * converted with toCoreState.
     */
    override fun getUiState(mediationKey: MediationKey): UiState =
        melsadexAdManager.uiStateFlow.value.toCoreState()

    override fun trackScreen(screenName: ScreenName) {
        melsadexAdManager.requestAd(screenName)
        melsadexAdManager.clear()
    }

    override fun loadAd(
        adSupply: AdSupplyParcel,
        screenName: ScreenName,
        context: Context?
    ) {
        // Runs on the IO dispatcher, so loadAd returns at once, before initialization or loading
        // finish.
        coroutineScope.launch {
            melsadexAdManager.initialize(context)
            val adScreen = AdScreen(adSupply, screenName, null)
            // Melsadex 광고를 받지 못하면 waterfall 광고로 대체한다.
            melsadexAdManager.loadAd(adScreen) ?: run {
                // With no waterfall ad there is nothing to fall back to, so the coroutine ends
                // without loading anything.
                val waterfallAd = adSupply.waterfallAd ?: return@launch
                // The waterfall ad becomes the primary ad and its own waterfall slot is cleared;
                // e.g. supply(ad=A, waterfallAd=B) becomes (ad=B, waterfallAd=null), so the copy
                // carries no further fallback.
                val newAdSupply = adSupply.copy(
                    ad = waterfallAd,
                    waterfallAd = null
                )
                // Provider.get() obtains the delegate only at this point, when a fallback is
                // actually needed.
                searchAdManagerDelegate.get().loadAd(screenName, newAdSupply)
            }
        }
    }
}
