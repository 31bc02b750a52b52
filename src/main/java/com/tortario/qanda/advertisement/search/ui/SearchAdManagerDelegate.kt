package com.tortario.qanda.advertisement.search.ui

import android.content.Context
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd
import tt.c_2

/**
 * Per-screen ad supply and loading. The ad getters return c_2 values typed by AdType.
 */
interface SearchAdManagerDelegate {

    fun setPlacement(placement: String)

    fun attachContext(context: Context)

    /**
     * The load and preload calls suspend, so they must run in a coroutine.
     */
    suspend fun preloadAds(preloads: List<PreloadAd>)

    suspend fun preloadScreens(screens: List<ScreenName>)

    suspend fun loadAd(screen: ScreenName, adSupplyParcel: AdSupplyParcel)

    suspend fun hasAdsFor(screen: ScreenName): Boolean

    fun initialize(): Any?

    var supplyByScreen: Map<ScreenName, List<AdSupplyParcel>>

    fun fullAds(): c_2<AdType.Full>

    fun fullAdsCached(): c_2<AdType.Full>

    fun fullAdsFlow(): c_2<AdType.Full>

    fun bannerAds(): c_2<AdType.Banner>

    fun nativeAds(): c_2<AdType.Native>

    fun rewardAds(): c_2<AdType.Reward>

    fun inHouseAds(): c_2<AdType.InHouse>

    /**
     * These getters allow null elements, unlike fullAds, bannerAds and the other non-null getters.
     */
    fun rewardAdsOnly(): c_2<AdType.Reward?>

    fun inHouseInterstitialAds(): c_2<AdType.InHouse?>

    fun inHouseNativeAds(): c_2<AdType.InHouse?>

    fun inHouseRewardAds(): c_2<AdType.InHouse?>

    /**
     * mediationKeys may be empty.
     */
    fun hasMediation(screenName: ScreenName, vararg mediationKeys: MediationKey): Boolean

    fun isMediationEnabled(key: MediationKey?): Boolean

    fun inHouseAdsFlow(): c_2<AdType.InHouse>

    fun destroy()
}
