/*
 * Keeps the ad supply for each search screen and sends single ad events out to typed ad flows.
 * preloadAds runs GetAdsUseCase in the lifecycle scope and stores the parcels of each requested
 * screen in supplyByScreen. It then picks a network loader from the first parcel's mediation key
 * and may start loading. hasAdsFor waits for that job, then emits the screen's first parcel into
 * adScreenFlow, and each filtered flow below decides whether it passes. The single loader field is
 * shared state that every selectLoader call replaces. So getUiState-based checks answer for the
 * key selected last, and attachContext must run before loading or loaders receive a null context.
 */
package com.tortario.qanda.advertisement.search.ui

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.advertisement.common.ui.BaseAdLoader
import com.tortario.qanda.advertisement.mediation.ui.admob.AdmobLoaderImpl
import com.tortario.qanda.advertisement.mediation.ui.covi.CoviAdLoaderImpl
import com.tortario.qanda.advertisement.mediation.ui.digitalcamp.DigitalCampAdLoaderImpl
import com.tortario.qanda.advertisement.mediation.ui.digitalcamp.DigitalCampVastAdLoaderImpl
import com.tortario.qanda.advertisement.mediation.ui.melsadex.MelsadexAdLoaderImpl
import com.tortario.qanda.advertisement.mediation.ui.qanda.InHouseAdLoaderImpl
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.model.mapper.toAdParcel
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.advertisement.common.model.MaterialType
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.GetAdsUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class SearchAdManagerDelegateImpl @Inject constructor(
    private val getAdsUseCase: GetAdsUseCase,
    private val localStore: PermanentLocalStore,
    private val meRepository: MeRepository,
    private val lifecycleOwner: LifecycleOwner,
    private val admobLoader: Provider<AdmobLoaderImpl>,
    private val qandaAdLoader: Provider<InHouseAdLoaderImpl>,
    private val coviAdLoader: Provider<CoviAdLoaderImpl>,
    private val melsadexAdLoader: Provider<MelsadexAdLoaderImpl>,
    private val digitalCampAdLoader: Provider<DigitalCampAdLoaderImpl>,
    private val digitalCampVastAdLoader: Provider<DigitalCampVastAdLoaderImpl>
) : SearchAdManagerDelegate {
    /**
     * Passed to the loader on each load and stays null until attachContext runs.
     */
    private var context: Context? = null
    /**
     * Raw result of the last finished getAdsUseCase call, stored before any parcels are built;
     * initialize hands it back unchanged.
     */
    private var preloadedAds: Any? = null
    /**
     * preloadAds cancels the previous job before starting a new one, and hasAdsFor joins it so it
     * reads supply only after the request settles.
     */
    private var requestJob: Job? = null
    /**
     * Set by selectLoader, replaced on each selection and cleared by destroy; null means loads are
     * skipped and isMediationEnabled returns false for any non-null key.
     */
    private var loader: BaseAdLoader? = null
    /**
     * Never changed in place; every update assigns a new map built with + or -, so a reader
     * holding the old reference sees a stable snapshot.
     */
    override var supplyByScreen: Map<ScreenName, List<AdSupplyParcel>> = mapOf()

    /**
     * Has no replay and no buffer, so a value emitted while nothing collects is lost, and emit
     * suspends until current collectors take it.
     */
    private val adScreenFlow = MutableSharedFlow<AdScreen>()

    /**
     * Passes Admob banner keys as well as the medium rectangle key, which the banner check alone
     * does not cover.
     */
    private val bannerAdsFlow = BannerAdMap(adScreenFlow
        .filter { MediationKey.isAdmobBanner(it.mediationKey) || it.mediationKey == MediationKey.ADMOB_MEDIUM_RECTANGLE })

    private val fullAdsFlow = FullAdMap(FullAdMediationFilter(adScreenFlow
        .filter { MediationKey.isAdmobFull(it.mediationKey) }, this))

    /**
     * The flow builder gives each collector its own subscription to adScreenFlow and passes that
     * collector to FullAdOnlyMapCollector.
     */
    private val fullAdsOnlyFlow = adScreenFlow
        .filter { MediationKey.isAdmobFull(it.mediationKey) }
        .let { upstream -> flow<AdType.Full> { upstream.collect(FullAdOnlyMapCollector<AdScreen>(this)) } }

    // Full ads whose loader already holds the loaded ad.
    private val fullAdsCachedFlow =
        adScreenFlow.filter { MediationKey.isAdmobFull(it.mediationKey) && it.mediationKey?.let { key -> loader?.getUiState(key) } == UiState.Success }
            .map { adScreen -> AdType.Full(adScreen) }

    /**
     * In-house native ads are excluded here and delivered by inHouseNativeAdsFlow instead. Only the search-loading
     * screen's: the search screen shows them in its loading dialog.
     */
    private val nativeAdsFlow = NativeAdMediationFilter(SearchLoadingAdmobNativeFilter(adScreenFlow), this)
        .map { adScreen -> AdType.Native(adScreen) }

    /**
     * Only in-house ads whose material type parses to IMAGE_FEED get through.
     */
    private val inHouseNativeAdsFlow = InHouseNativeAdMap(adScreenFlow
        .filter { MediationKey.isInhouse(it.mediationKey) && MaterialType.parse(it.adSupply.ad.materialType) == MaterialType.IMAGE_FEED })

    /**
     * Only in-house ads for the search result page get through, whatever their material type.
     */
    private val inHouseRewardAdsFlow = InHouseRewardAdMap(adScreenFlow
        .filter { MediationKey.isInhouse(it.mediationKey) && it.screenName == ScreenName.SEARCH_RESULT_PAGE })

    private val rewardAdsFlow = RewardAdMap(adScreenFlow
        .filter { MediationKey.isAdmobReward(it.mediationKey) })

    private val rewardAdsOnlyFlow = RewardAdMap(SearchResultAdmobRewardFilter(adScreenFlow))

    /**
     * Split from inHouseInterstitialAdsFlow by the search-loading screen (the full-screen slot),
     * while inHouseAdsOnlyFlow carries every in-house ad.
     */
    private val inHouseAdsFlow = adScreenFlow
        .filter { MediationKey.isInhouse(it.mediationKey) && !ScreenName.isSearchLoading(it.screenName) }
        .map { adScreen -> AdType.InHouse(adScreen) }

    // The search-loading ads the screen shows itself: in-house ones and those of the networks it loads by hand.
    private val inHouseInterstitialAdsFlow = merge(
        SearchLoadingInHouseFilter(adScreenFlow),
        SearchLoadingMelsadexFilter(adScreenFlow),
        SearchLoadingCoviFilter(adScreenFlow),
        SearchLoadingDigitalCampImageFilter(adScreenFlow),
        SearchLoadingDigitalCampVideoFilter(adScreenFlow)
    ).map { adScreen -> AdType.InHouse(adScreen) }

    /**
     * Has no screen filter, so it also carries the search-loading in-house ads that inHouseAdsFlow
     * drops.
     */
    private val inHouseAdsOnlyFlow = adScreenFlow
        .filter { MediationKey.isInhouse(it.mediationKey) }
        .map { adScreen -> AdType.InHouse(adScreen) }


    override fun attachContext(context: Context) {
        this.context = context
    }

    /**
     * Does not fetch; it returns null until a preload request has finished.
     */
    override fun initialize(): Any? {
        return preloadedAds
    }

    override fun isMediationEnabled(key: MediationKey?): Boolean {
        // A null key gives true. With no loader it gives false. Otherwise it is true only when the
        // current loader reports Error for the key, so a key in Success gives false.
        return key == null || (loader ?: return false).getUiState(key) == UiState.Error
    }

    override fun hasMediation(
        screenName: ScreenName,
        vararg mediationKey: MediationKey
    ): Boolean {
        // Matches on each parcel's resolved key. A screen with no entry, or a call with no keys,
        // gives false.
        return supplyByScreen[screenName]?.any { it.resolveMediationKey() in mediationKey }
            ?: false
    }

    override fun inHouseAds(): Flow<AdType.InHouse> {
        return inHouseAdsOnlyFlow
    }

    override fun fullAdsFlow(): Flow<AdType.Full> {
        return fullAdsOnlyFlow
    }

    override fun rewardAdsOnly(): Flow<AdType.Reward> {
        return rewardAdsOnlyFlow
    }

    override fun fullAds(): Flow<AdType.Full> {
        return fullAdsFlow
    }

    override fun fullAdsCached(): Flow<AdType.Full> {
        return fullAdsCachedFlow
    }

    override fun nativeAds(): Flow<AdType.Native> {
        return nativeAdsFlow
    }

    override fun bannerAds(): Flow<AdType.Banner> {
        return bannerAdsFlow
    }

    override fun inHouseAdsFlow(): Flow<AdType.InHouse> {
        return inHouseAdsFlow
    }

    override fun inHouseInterstitialAds(): Flow<AdType.InHouse> {
        return inHouseInterstitialAdsFlow
    }

    override fun inHouseRewardAds(): Flow<AdType.InHouse> {
        return inHouseRewardAdsFlow
    }

    override fun inHouseNativeAds(): Flow<AdType.InHouse> {
        return inHouseNativeAdsFlow
    }

    override fun rewardAds(): Flow<AdType.Reward> {
        return rewardAdsFlow
    }

    // Waits for a pending request, then emits the first supply of the screen if there is one.
    override suspend fun hasAdsFor(screenName: ScreenName): Boolean {
        // join returns at once when there is no job or it has finished; a cancelled job is awaited
        // until its cancellation completes.
        requestJob?.join()
        val parcels = supplyByScreen[screenName] ?: return false
        val hasAd = parcels.isNotEmpty()
        if (hasAd) {
            val parcel = parcels.first()
            // The session is cleared before the emit, so collectors that react to the ad see the
            // cleared session.
            meRepository.clearSession()
            // Only the first parcel is emitted, and it carries null as the third argument.
            adScreenFlow.emit(AdScreen(parcel, screenName, null))
        }
        return hasAd
    }

    override fun setPlacement(ocrRequestId: String) {
        // Writes only when the search result page's supply includes an Admob reward parcel; the
        // key is "ad_" followed by the request id, and the value is the id itself.
        if (hasMediation(ScreenName.SEARCH_RESULT_PAGE, MediationKey.ADMOB_REWARD)) {
            // ocr search!
            localStore.putString("ad_$ocrRequestId", ocrRequestId)
        }
    }

    override suspend fun preloadAds(preloads: List<PreloadAd>) {
        // Cancelling first means an older, slower request cannot write supplyByScreen after a
        // newer one.
        requestJob?.cancel()
        requestJob = lifecycleOwner.lifecycleScope.launch {
            val supplies = getAdsUseCase(preloads)
                .also { preloadedAds = it }

            // Supplies with an empty ad list are skipped. Each parcel also carries the first
            // waterfall ad converted the same way, or null when there is none.
            supplies.filter { it.ad.isNotEmpty() }.forEach { supply ->
                val parcels = supply.ad.map { ad ->
                    AdSupplyParcel(
                        ad.toAdParcel(),
                        supply.screen,
                        supply.requestUuid,
                        supply.waterfallAd?.firstOrNull()?.toAdParcel()
                    )
                }
                // A supply whose screen matches no requested preload is skipped, so screens that
                // were not asked for are never stored.
                val preload =
                    preloads.firstOrNull { item -> item.screenName == ScreenName.fromName(supply.screen) }
                        ?: return@forEach
                // A later supply for the same screen overwrites the earlier list.
                supplyByScreen = supplyByScreen + (preload.screenName to parcels)
                // first() cannot fail here, because the ad list was checked as non-empty.
                val adParcel = parcels.first()
                // The loader is reselected for each stored supply, so after several supplies it
                // matches the last one. An unknown key makes selectLoader throw and stops the
                // remaining supplies.
                selectLoader(adParcel.resolveMediationKey())
                // Only entries flagged isPreload load now; the rest wait for preloadScreens or
                // loadAd.
                if (preload.isPreload) {
                    loadWithLoader(adParcel, preload.screenName)
                }
            }
        }
    }

    private fun selectLoader(key: MediationKey?) {
        // The key maps to a provider; for example, COVI selects coviAdLoader.get(). A null key or
        // any unlisted key falls to error and throws IllegalStateException.
        loader = when {
            MediationKey.isAdmobFull(key) || key == MediationKey.ADMOB_NATIVE || key == MediationKey.ADMOB_MEDIUM_RECTANGLE || key == MediationKey.ADMOB_REWARD -> admobLoader.get()
            key == MediationKey.ADPOPCORN_NAM || key == MediationKey.INHOUSE -> qandaAdLoader.get()
            key == MediationKey.COVI -> coviAdLoader.get()
            key == MediationKey.MELSADEX -> melsadexAdLoader.get()
            key == MediationKey.DIGITAL_CAMP_IMAGE -> digitalCampAdLoader.get()
            key == MediationKey.DIGITAL_CAMP_VIDEO -> digitalCampVastAdLoader.get()
            else -> error("invalid mediation key $key")
        }
    }

    override suspend fun preloadScreens(screenNames: List<ScreenName>) {
        screenNames.forEach { screenName ->
            val adParcel = supplyByScreen[screenName]?.firstOrNull() ?: return@forEach
            // Uses whichever loader is currently selected without calling selectLoader, so a
            // screen whose network differs from the last selection is handed to that other loader.
            loadWithLoader(adParcel, screenName)
        }
    }

    override suspend fun loadAd(screenName: ScreenName, adParcel: AdSupplyParcel) {
        // Replaces the whole supply list for the screen with this single parcel, so hasAdsFor will
        // emit it.
        supplyByScreen = supplyByScreen + (screenName to listOf(adParcel))

        // The loader must be selected before loading so it matches this parcel's network rather
        // than the previous one.
        selectLoader(adParcel.resolveMediationKey())

        loadWithLoader(adParcel, screenName)
    }

    /**
     * Exceptions from the loader are caught and handed to Timber.e, not thrown to the caller.
     * With no loader selected, this does nothing.
     */
    private fun loadWithLoader(adParcel: AdSupplyParcel, screenName: ScreenName) {
        try {
            loader?.loadAd(
                adParcel,
                screenName,
                context
            )
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    override fun destroy() {
        // Each screen is passed to trackScreen before the loader is cleared. After this,
        // hasMediation and hasAdsFor find no supply until a new request completes.
        ScreenName.values().forEach {
            // Every ScreenName value is removed, so the map ends with no entries for any of them.
            supplyByScreen = supplyByScreen - it
            // trackScreen runs for every screen on the current loader, whether or not that screen
            // had supply.
            loader?.trackScreen(it)
        }
        loader = null
    }
}
