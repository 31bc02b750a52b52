/*
 * Loads native ads for each screen through the native ad manager. Each screen's state comes from
 * the manager's state map, and ads are released on request. Preloads run in a coroutine scope on
 * the main thread. When the native load returns null, the preload falls back to the search ad
 * manager with the supply's backup parcel, if there is one.
 */
package com.tortario.qanda.advertisement.mediation.ui.admob

import android.content.Context
import com.tortario.qanda.advertisement.common.ui.BaseAdLoader
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.advertisement.utils.admob.NativeAdManager
import com.tortario.qanda.baseapp.util.toUiState
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import xi.b_2

class AdmobNativeLoaderImpl(
    private val nativeAdManager: NativeAdManager,
    private val searchAdManagerDelegate: b_2<SearchAdManagerDelegate>
) : BaseAdLoader {

    /**
     * SupervisorJob keeps one failed preload from cancelling the rest. Main.immediate runs without
     * redispatch when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * A screen with no entry in the state map reports Error, not Loading.
     */
    override fun getAdState(adScreen: AdScreen): UiState =
        nativeAdManager.states.value[adScreen.screenName]?.toUiState() ?: UiState.Error

    override fun preloadAd(adSupply: AdSupplyParcel, screenName: ScreenName, context: Context) {
        scope.launchCoroutine {
            val baseAdLoader = nativeAdManager.loadNativeAd(
                AdScreen(
                    adSupply = adSupply,
                    screenName = screenName
                )
            )
            if (baseAdLoader == null) {
                // Fall back to the search ad manager with the backup ad
                val adParcel = adSupply.adParcel ?: return@launchCoroutine
                // Reuses the original placement and ad group, with the backup parcel as the ad.
                val adSupplyParcel = AdSupplyParcel(adParcel, adSupply.placement, adSupply.adGroup, null)
                searchAdManagerDelegate.get().loadAd(screenName, adSupplyParcel)
            }
        }
    }

    override fun releaseAd(screenName: ScreenName) {
        // Releasing goes only to the native ad manager. Ads loaded through the fallback are not
        // touched here.
        nativeAdManager.release(screenName)
    }

}
