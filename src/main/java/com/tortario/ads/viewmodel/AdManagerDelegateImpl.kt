/*
 * Coordinates ad loading across screens by fetching ad configuration per screen, preloading the
 * first ad of each screen into its cache, and publishing ad requests to the UI through LiveData
 * streams. requestPreloadAds and requestAd fill the shared adServicesByScreen map, and
 * hasAdForMediation and saveOcrRequestId read it back, while releaseScreens clears it along with
 * every cache. requestAd pushes the chosen ad into searchScreenSource, which feeds every public
 * stream; each stream passes on only values matching its screen and mediation. Work starts on the
 * IO scope, and LiveData writes and most ad loads are sent to the main scope.
 */
package com.tortario.ads.viewmodel

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import core.app.ads.cache.AdManagerDelegate
import core.app.ads.cache.BannerCache
import core.app.ads.cache.InterstitialCacheAd
import core.app.ads.cache.NativeCacheAd
import core.app.ads.cache.RewardCacheAd
import core.app.ads.cache.UniqueCacheId
import core.app.ads.logger.FirebaseAdLogger
import core.app.ads.setup.initializer.AdInitializer
import core.app.ads.usecase.BannerAdUseCase
import core.app.ads.usecase.NativeAdUseCase
import core.app.ads.usecase.RewardAdUseCase
import core.app.common.event.Event
import core.app.data.local.prefs.LocalStore
import com.tortario.ads.model.AdType
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.AdService
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.AdServiceUseCase
import com.tortario.ads.usecase.InterstitialAdUseCase
import com.tortario.ads.usecase.MultipleAdServiceUseCase
import com.tortario.baseapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.util.concurrent.ConcurrentHashMap

/**
 * initAd runs in the init block, which Kotlin executes in textual order, so it runs after the map
 * and scopes exist but before any of the LiveData properties below are created.
 */
internal class AdManagerDelegateImpl(
    private val localStore: LocalStore,
    private val interstitialAdUseCase: InterstitialAdUseCase,
    private val adServiceUseCase: AdServiceUseCase,
    private val nativeAdUseCase: NativeAdUseCase,
    private val adFirebaseLogger: FirebaseAdLogger,
    private val nativeCacheAd: NativeCacheAd,
    private val interstitialCacheAd: InterstitialCacheAd,
    private val rewardCacheAd: RewardCacheAd,
    private val multipleAdsServiceUseCase: MultipleAdServiceUseCase,
    private val uniqueCacheId: UniqueCacheId,
    private val bannerCacheAd: BannerCache,
    private val bannerAdUseCase: BannerAdUseCase,
    private val rewardAdUseCase: RewardAdUseCase,
    initAd: AdInitializer
) : AdManagerDelegate {

    /**
     * A concurrent map because coroutines on both the IO and main dispatchers write to it; only
     * non-null services are stored.
     */
    private val adServicesByScreen: MutableMap<ScreenName, AdService> = ConcurrentHashMap<ScreenName, AdService>()

    /**
     * Both scopes share one SupervisorJob, so a failed child coroutine does not cancel its
     * siblings.
     */
    private val job = SupervisorJob()
    /**
     * Main.immediate is used because LiveData.value may only be set on the main thread, and it
     * avoids an extra dispatch when already there.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main.immediate + job)
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    init {
        initAd()
    }

    /**
     * The single source behind all twelve public streams; each requestAd that finds an ad writes
     * one AdScreen here.
     */
    private val searchScreenSource = MutableLiveData<AdScreen>()

    /**
     * Each stream keeps only AdScreen values whose screen and first ad's mediation both match,
     * then wraps each one in an Event.
     */
    override val loadingNativeAd: LiveData<Event<AdType.Native>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_LOADING, "admob_native").mapAdScreens {
            AdType.Native(it)
        }
    override val loadingFullAd: LiveData<Event<AdType.Full>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_LOADING, "admob_full").mapAdScreens {
            AdType.Full(it)
        }
    override val loadingBannerAd: LiveData<Event<AdType.Banner>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_LOADING, "admob_medium_rectangle").mapAdScreens {
            AdType.Banner(it)
        }
    override val resultNativeAd: LiveData<Event<AdType.Native>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_RESULT, "admob_native").mapAdScreens {
            AdType.Native(it)
        }
    override val resultFullAd: LiveData<Event<AdType.Full>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_RESULT, "admob_full").mapAdScreens {
            AdType.Full(it)
        }
    override val resultBannerAd: LiveData<Event<AdType.Banner>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_RESULT, "admob_medium_rectangle").mapAdScreens {
            AdType.Banner(it)
        }
    override val resultPageRewardAd: LiveData<Event<AdType.Reward>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_RESULT_PAGE, "admob_reward").mapAdScreens {
            AdType.Reward(it)
        }
    override val recentSearchRewardAd: LiveData<Event<AdType.Reward>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH, "admob_reward").mapAdScreens {
            AdType.Reward(it)
        }
    override val exitNativeAd: LiveData<Event<AdType.Native>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_EXIT, "admob_native").mapAdScreens {
            AdType.Native(it)
        }
    override val exitFullAd: LiveData<Event<AdType.Full>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_EXIT, "admob_full").mapAdScreens {
            AdType.Full(it)
        }
    override val exitBannerAd: LiveData<Event<AdType.Banner>> =
        searchScreenSource.filterAdScreen(ScreenName.SEARCH_EXIT, "admob_medium_rectangle").mapAdScreens {
            AdType.Banner(it)
        }
    override val latestSearchFullAd: LiveData<Event<AdType.Full>> =
        searchScreenSource.filterAdScreen(ScreenName.LATEST_SEARCH_FULL, "admob_full").mapAdScreens {
            AdType.Full(it)
        }

    private val reward: LiveData<AdScreen> = MutableLiveData()


    /**
     * Returns true if any ad configured for the screen has the given mediation, e.g. ads
     * [admob_native, admob_reward] with key "admob_reward" gives true; a screen with no stored
     * service gives false.
     */
    override fun hasAdForMediation(screenName: ScreenName, mediationKey: String): Boolean {
        return adServicesByScreen[screenName]?.ad?.any { it.mediation == mediationKey } ?: false
    }

    override fun setOcrRequestId(id: String?) {
        // A null id becomes the string "null" through Kotlin's nullable toString.
        adFirebaseLogger.ocrRequestId = id.toString()
    }

    private fun logAdRequest(screenName: ScreenName, adResponse: AdService.Ad) {
        // 캐시된 광고가 없을 때만 ad_request 로깅
        val native = nativeCacheAd.get(screenName)
        // The banner cache is read through its map directly, while the other three caches go
        // through get.
        val full = interstitialCacheAd.get(screenName)
        val banner = bannerCacheAd.cache[screenName]
        val reward = rewardCacheAd.get(screenName)
        when {
            native == null && full == null && banner == null && reward == null -> {
                val adScreen = AdScreen(adResponse, screenName)
                // Sends an "ad_biz" event with the request id, the unique id stored for this
                // screen and the logger's from value.
                R.style.logEvent(
                    adFirebaseLogger.application,
                    "ad_biz",
                    arrayOf(
                        "action" to "ad_request_v2",
                        "ocr_request_id" to adFirebaseLogger.ocrRequestId,
                        "request_unique_id" to adFirebaseLogger.uniqueCacheId.get(adScreen.screenName),
                        "from" to adFirebaseLogger.from
                    )
                )
            }
        }
    }

    /**
     * Fetches the screen's service and stores it only when non-null, so a null response leaves any
     * earlier entry in place.
     */
    private suspend fun fetchAdService(screenName: ScreenName): AdService? {
        val service =
            adServiceUseCase.getAdService(screenName)
        if (service != null) {
            adServicesByScreen[screenName] = service
        }
        return service
    }

    /**
     * Runs in the caller's coroutine on the IO scope, unlike the other preload branches, which
     * switch to main.
     */
    private suspend fun preloadNative(screenName: ScreenName, firstAdResponse: AdService.Ad) {
        val nativeAd =
            runCatching {
                nativeAdUseCase.fetchAd(
                    AdScreen(
                        firstAdResponse,
                        screenName
                    )
                )
            }.getOrNull()
        // A failed fetch writes null, replacing any native ad cached earlier for this screen.
        nativeCacheAd.cache[screenName] = nativeAd
    }

    override suspend fun requestPreloadAds(screens: List<ScreenName>) {
        // The suspend function returns as soon as this coroutine is launched; the fetching and
        // preloading below finish later.
        ioScope.launch {
            val service = multipleAdsServiceUseCase.getMultipleAdService(screens)
                ?.filter {
                    // Services without ads are dropped here, so the get(0) further down always
                    // finds an element.
                    !it.ad.isNullOrEmpty()
                }?.mapNotNull {
                    // 서버의 화면 이름을 ScreenName 으로 변환
                    val screenName = ScreenName.values().firstOrNull { screen ->
                        screen.key.equals(it.screenName, ignoreCase = true)
                    } ?: return@mapNotNull null
                    val adService = AdService(
                        it.ad,
                        it.refresh
                    )
                    // Each matched service is stored before preloading, so hasAdForMediation and
                    // requestAd with force=false can use it.
                    adServicesByScreen[screenName] = adService
                    adFirebaseLogger.updateScreen(screenName.key)
                    screenName to adService
                } ?: return@launch

            // Only the first ad of each screen's list is preloaded; its mediation picks the
            // branch.
            service.forEach { (screenName, adService) ->
                val firstAdResponse = requireNotNull(adService.ad?.get(0))

                // A missing refresh value is stored as the literal string "null" rather than
                // removed.
                uniqueCacheId.cache[screenName] = adService.refresh ?: "null"

                // Logged before the load starts, so the cache check reflects the state from before
                // this preload.
                logAdRequest(screenName, firstAdResponse)

                when {
                    // interstitial
                    firstAdResponse.mediation == "admob_full" -> {
                        // Interstitial, banner and reward loads are launched on the main scope and
                        // are not awaited, so all screens start loading without waiting for each
                        // other.
                        mainScope.launch {
                            interstitialAdUseCase.loadAd(
                                AdScreen(
                                    firstAdResponse,
                                    screenName
                                )
                            )
                        }
                    }

                    // native
                    firstAdResponse.mediation == "admob_native" -> {
                        preloadNative(screenName, firstAdResponse)
                    }

                    // banner
                    firstAdResponse.mediation == "admob_medium_rectangle" -> {
                        mainScope.launch {
                            val bannerAd = runCatching {
                                bannerAdUseCase.fetchAd(
                                    AdScreen(
                                        firstAdResponse,
                                        screenName
                                    )
                                )
                            }.getOrNull()

                            // Null on failure, replacing any earlier banner for the screen.
                            bannerCacheAd.cache[screenName] = bannerAd
                        }

                    }

                    // inhouse
                    firstAdResponse.mediation == "inhouse" -> {
                        TODO("phase2")
                    }
                    firstAdResponse.mediation == "admob_reward" -> {
                        mainScope.launch {
                            // reward
                            rewardAdUseCase.fetchLoadAd(
                                AdScreen(
                                    firstAdResponse,
                                    screenName
                                ),
                                false
                            )
                        }
                    }
                    else -> error("invalid mediation")
                }
            }
        }
    }

    /**
     * Clears the screen from the service map and all five caches, so a later requestAd with
     * force=false finds nothing and returns false until the screen is fetched again.
     */
    override fun releaseScreens(screenNames: List<ScreenName>) {
        screenNames.forEach { screenName ->
            adServicesByScreen.remove(screenName)
            interstitialCacheAd.remove(screenName)
            nativeCacheAd.cache.remove(screenName)
            uniqueCacheId.cache.remove(screenName)
            bannerCacheAd.cache.remove(screenName)
            rewardCacheAd.remove(screenName)
        }
    }

    /**
     * Suspends until the launched IO coroutine resumes it with whether the screen has at least one
     * ad.
     */
    override suspend fun requestAd(screenName: ScreenName, force: Boolean) = suspendCancellableCoroutine<Boolean> { cont ->
        ioScope.launch {

            // With force the service is fetched again and stored, and any failure becomes null and
            // thus false; without force only the stored service is used.
            val adServiceResponse = if (force) {
                runCatching { fetchAdService(screenName) }.getOrNull()
            } else {
                adServicesByScreen[screenName]
            }

            val exist = !adServiceResponse?.ad.isNullOrEmpty()
            if (exist) {
                val firstAdResponse =
                    requireNotNull(adServiceResponse?.ad?.get(0))

                // Like the preload path, a missing refresh value is stored as "null".
                uniqueCacheId.cache[screenName] = adServiceResponse?.refresh ?: "null"

                logAdRequest(screenName, firstAdResponse)

                // The LiveData write is launched on main separately, so the caller may resume
                // before observers see the new value.
                mainScope.launch {
                    searchScreenSource.value = AdScreen(
                        firstAdResponse,
                        screenName
                    )
                }
            }

            cont.resume(exist)
        }
    }

    override fun saveOcrRequestId(ocrRequestId: String) {
        // Only saves when the stored SEARCH_RESULT_PAGE service has a reward ad; e.g. id "abc" is
        // written as key "ad_abc" with value "abc".
        if (hasAdForMediation(ScreenName.SEARCH_RESULT_PAGE, "admob_reward")) {
            val rewardKey = "ad_${ocrRequestId}"
            // commit = true writes the preference synchronously instead of applying it in the
            // background.
            localStore.preferences.edit(commit = true) {
                putString(rewardKey, ocrRequestId)
            }
        }
    }

    override fun resetOcrRequestIds() {
        // Both logger fields are set to empty strings instead of null.
        adFirebaseLogger.ocrRequestId = ""
        adFirebaseLogger.from = ""
    }

    /**
     * Wraps every emitted AdScreen in a new Event holding the mapped value.
     */
    private fun <T> LiveData<AdScreen>.mapAdScreens(
        mapper: (AdScreen) -> T
    ): LiveData<Event<T>> {
        return map {
            Event(mapper(it))
        }
    }

    /**
     * A MediatorLiveData only observes its source while it has active observers, so values written
     * to the source while a stream has none reach it only as the source's latest value once it
     * becomes active again.
     */
    private fun LiveData<AdScreen>.filterAdScreen(
        screenName: ScreenName,
        mediation: String
    ): LiveData<AdScreen> {
        val result = MediatorLiveData<AdScreen>()
        result.addSource(this) {
            // The match uses the AdScreen's single ad, which requestAd sets to the first
            // configured ad for the screen.
            if (it.screenName == screenName && it.ad.mediation == mediation) {
                result.value = it
            }
        }
        return result
    }
}
