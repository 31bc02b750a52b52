/*
 * Defines what a screen uses to supply and read ads: setup calls, suspend functions for preloading
 * and loading, per-screen queries, and getters that return a Flow for each AdType subtype. The
 * contract fixes only signatures, not call order or the implementation behind it.
 */
package com.tortario.qanda.advertisement.search.ui

import android.content.Context
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd
import kotlinx.coroutines.flow.Flow

/**
 * Per-screen ad supply and loading. The ad getters return Flow values typed by AdType.
 */
interface SearchAdManagerDelegate {

    fun setPlacement(placement: String)

    fun attachContext(context: Context)

    /**
     * These are suspend functions, so callers must run them inside a coroutine.
     */
    suspend fun preloadAds(preloads: List<PreloadAd>)

    suspend fun preloadScreens(screens: List<ScreenName>)

    suspend fun loadAd(screen: ScreenName, adSupplyParcel: AdSupplyParcel)

    suspend fun hasAdsFor(screen: ScreenName): Boolean

    fun initialize(): Any?

    var supplyByScreen: Map<ScreenName, List<AdSupplyParcel>>

    fun fullAds(): Flow<AdType.Full>

    fun fullAdsCached(): Flow<AdType.Full>

    fun fullAdsFlow(): Flow<AdType.Full>

    fun bannerAds(): Flow<AdType.Banner>

    fun nativeAds(): Flow<AdType.Native>

    fun rewardAds(): Flow<AdType.Reward>

    fun inHouseAds(): Flow<AdType.InHouse>

    /**
     * The nullable element type means this flow and the in-house flows below may emit null as well
     * as an ad, unlike fullAds or bannerAds.
     */
    fun rewardAdsOnly(): Flow<AdType.Reward?>

    fun inHouseInterstitialAds(): Flow<AdType.InHouse?>

    fun inHouseNativeAds(): Flow<AdType.InHouse?>

    fun inHouseRewardAds(): Flow<AdType.InHouse?>

    /**
     * Because the keys are a vararg, callers can pass any number of them, including none.
     */
    fun hasMediation(screenName: ScreenName, vararg mediationKeys: MediationKey): Boolean

    /**
     * The key parameter accepts null, and what null yields is left to the implementation.
     */
    fun isMediationEnabled(key: MediationKey?): Boolean

    fun inHouseAdsFlow(): Flow<AdType.InHouse>

    fun destroy()
}
