package com.tortario.qanda.advertisement.mediation.ui.digitalcamp

import android.content.Context
import com.tortario.qanda.advertisement.common.ui.BaseAdLoader
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampImageAdManager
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

internal class DigitalCampAdLoaderImpl @Inject constructor(
    private val digitalCampImageAdManager: DigitalCampImageAdManager,
    private val searchAdManagerDelegate: Provider<SearchAdManagerDelegate>
) : BaseAdLoader {

    /**
     * SupervisorJob keeps one failed preload from cancelling the scope, so later preloadAd calls
     * on this loader can still launch.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun getUiState(mediationKey: MediationKey): UiState {
        // Reads the manager's current state. mediationKey is ignored, so every key gets the same
        // state.
        return digitalCampImageAdManager.uiStateFlow.value.toCoreState()
    }

    override fun loadAd(adSupply: AdSupplyParcel, screenName: ScreenName, context: Context?) {
        coroutineScope.launch {
            val adScreen = AdScreen(adSupply, screenName, null)
            val adApiResponse = digitalCampImageAdManager.loadAd(adScreen)

            // No ad was loaded: hand the waterfall ad over to the search ad delegate
            if (adApiResponse == null) {
                // Falls back only when the supply carries a waterfall ad. Without one, a failed
                // load ends here. The new parcel keeps the original screen and requestUuid.
                adSupply.waterfallAd?.let { waterfallAd ->
                    val waterfallAdSupplyParcel = AdSupplyParcel(
                        waterfallAd,
                        adSupply.screen,
                        adSupply.requestUuid,
                        null
                    )
                    searchAdManagerDelegate.get().loadAd(screenName, waterfallAdSupplyParcel)
                }
            }
        }
    }

    /**
     * This loader records nothing per screen.
     */
    override fun trackScreen(screenName: ScreenName) {
    }
}
