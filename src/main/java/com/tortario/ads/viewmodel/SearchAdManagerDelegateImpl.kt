/*
 * Coordinates ad loading for screens. It fetches per-screen ad services from the use cases and
 * caches them by screen name. It prepares an admob or mopub network, starts a native, full, banner
 * or reward load on it, and publishes the chosen ads through LiveData. Preloading runs on an IO
 * scope through requestPreloadAds, onPreload and preloadToNetwork, and records the last prepared
 * network in currentNetwork, which requestAd, removeServices and later preloads all share.
 * requestAd reads the cached service or refetches it, then posts an AdScreen to screenLiveData on
 * the main thread, where companion filter and mapper pairs split it into typed Event streams.
 */
package com.tortario.ads.viewmodel

import adnetwork.AdNetwork
import adsupport.AdDelegate
import adsupport.RequestIdStore
import adsupport.UniqueCacheId
import android.app.Activity
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import com.tortario.ads.init.InitAd
import com.tortario.ads.model.AdType
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.AdService
import com.tortario.ads.network.Mediation
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.AdServiceUseCase
import com.tortario.ads.usecase.MultipleAdServiceUseCase
import com.tortario.ads.viewmodel.base.AdMetaData
import com.tortario.ads.viewmodel.mopub.MopubLoaderImpl
import event.Event
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import repository.MeRepository
import request.AdServiceParams
import request.MultipleAdServiceParams
import storage.LocalStore
import tracker.ActivityTracker
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

/**
 * Implements AdDelegate. The two network providers must be assigned after construction and before
 * any preload, because onPreload reads them.
 */
open class SearchAdManagerDelegateImpl(
    private val uniqueCacheId: UniqueCacheId,
    private val multipleAdsServiceUseCase: MultipleAdServiceUseCase,
    private val adServiceUseCase: AdServiceUseCase,
    private val localStore: LocalStore,
    private val initAd: InitAd,
    private val activityTracker: ActivityTracker,
    private val meRepository: MeRepository
) : AdDelegate {

    /**
     * Supplies the network used when an ad's mediation key contains "admob" in any case. Because
     * it is lateinit, reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var admobNetwork: Provider<AdNetwork>

    /**
     * Supplies the network for every other mediation key. get() is called again on each preload.
     */
    lateinit var mopubNetwork: Provider<AdNetwork>

    /**
     * Runs during construction, after the constructor properties are set but before the field
     * initializers declared below it, since Kotlin runs initializers and init blocks in source
     * order.
     */
    init {
        initAd.initialize()
    }

    /**
     * Holds the JSON form of the last multiple-ad response, or null when that request returned
     * null. requestId() hands out this value.
     */
    private var preloadResponseJson: String? = ""
    /**
     * Read again from RequestIdStore on every access, so each request uses whatever id was set or
     * cleared most recently.
     */
    private val currentRequestId: String
        get() = RequestIdStore.get()

    /**
     * Cached ad service per screen. It is concurrent because IO coroutines write it while other
     * callers read it.
     */
    private val serviceMap: MutableMap<ScreenName, AdService> = ConcurrentHashMap()

    /**
     * Shared by both scopes. As a SupervisorJob, it keeps a failing child from cancelling its
     * siblings.
     */
    private val job = SupervisorJob()
    /**
     * Main.immediate runs a block at once when already on the main thread, instead of posting it
     * for later.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main.immediate + job)
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Single source for every filtered ad stream below. It is set only from mainScope, because
     * LiveData's value setter must be called on the main thread.
     */
    private val screenLiveData = MutableLiveData<AdScreen>()

    /**
     * True only when the last prepared network is a MopubLoaderImpl. preloadToNetwork uses this to
     * decide whether to run the mopub initialization.
     */
    private fun isMopubLoaded(): Boolean {
        return currentNetwork is MopubLoaderImpl
    }

    /**
     * Fetches one screen's service with the current request id. A non-null result also replaces
     * that screen's cached entry, while null leaves the cache untouched.
     */
    private suspend fun fetchAdService(screenName: ScreenName, reviewState: String?): AdService? {
        val result = adServiceUseCase(AdServiceParams(screenName, currentRequestId, reviewState))
        result?.run {
            putService(screenName, this)
        }
        return result
    }

    /**
     * Network last chosen by preloadToNetwork. Each preload overwrites it, so later loads and
     * releases for any screen go to whichever network was prepared last.
     */
    private var currentNetwork: AdNetwork? = null
    private fun putService(screenName: ScreenName, adService: AdService) {
        serviceMap[screenName] = adService
    }


    /**
     * Checks only the cache and makes no network call. Returns false when the screen has no cached
     * service or its ads list is null.
     */
    override fun rewardAdRequestWithoutLoading(
        screenName: ScreenName,
        mediationKey: String
    ): Boolean {
        return serviceMap[screenName]?.ads?.any { it.mediationKey == mediationKey } ?: false
    }

    /**
     * Stores the id under a key built from it: id "42" is put as "42" under "ad_42". This happens
     * only when the search result page's cached service holds an admob or mopub reward ad.
     */
    override fun saveRequestId(ocrRequestId: String) {
        val screenName = ScreenName.SEARCH_RESULT_PAGE
        if (rewardAdRequestWithoutLoading(screenName, Mediation.ADMOB_REWARD.key) ||
            rewardAdRequestWithoutLoading(screenName, Mediation.MOPUB_REWARD.key)
        ) {
            localStore.putString("ad_$ocrRequestId", ocrRequestId)
        }
    }

    /**
     * A null id clears the store rather than storing null.
     */
    override fun setStoredRequestId(requestId: String?) {
        if (requestId != null) RequestIdStore.set(requestId) else RequestIdStore.clear()
    }

    override fun clearRequest() {
        RequestIdStore.clear()
    }

    /**
     * Hands out the serialized last preload response set by requestPreloadAds, which is null once
     * that response came back null.
     */
    override fun requestId(): String? {
        return preloadResponseJson
    }

    /**
     * Drops each screen's cached service and cache id, then asks the current network, if there is
     * one, to release the whole list in a single call.
     */
    override fun removeServices(screenNames: List<ScreenName>) {
        screenNames.forEach {
            serviceMap.remove(it)
            uniqueCacheId.remove(it)
        }
        currentNetwork?.release(screenNames)
    }

    /**
     * Null when the tracked context is missing or is not an Activity.
     */
    override fun getActivity(): Activity? {
        return activityTracker.currentContext as? Activity
    }

    /**
     * True when the screen falls in any of the three categories ScreenName defines.
     */
    private fun isEligibleScreen(screenName: ScreenName): Boolean {
        return ScreenName.isAdScreen(screenName) ||
            ScreenName.isPreloadScreen(screenName) ||
            ScreenName.isFullScreen(screenName)
    }

    /**
     * Preloads the first ad of a service. It chooses and prepares a network, records the unit id,
     * then starts the load matching the ad's mediation key. Throws IllegalArgumentException when
     * the service or its ads list is null.
     */
    private suspend fun onPreload(
        adService: AdService?,
        screenName: ScreenName,
        reviewState: String?
    ) {
        // Only the first ad is used. An empty list makes get(0) throw IndexOutOfBoundsException,
        // which requestPreloadAds avoids by filtering out empty lists.
        val ad = adService?.ads?.get(0) ?: throw IllegalArgumentException(
            "Required value was null."
        )

        // Case-insensitive substring test: a key such as "ADMOB_BANNER" selects admobNetwork, and
        // any key without "admob" selects mopubNetwork.
        val network = when (ad.mediationKey.contains("admob", ignoreCase = true)) {
            true -> admobNetwork.get()
            false -> mopubNetwork.get()
        }
        // Must run before the calls below, because it sets currentNetwork, which they use.
        preloadToNetwork(
            network = network,
            ad = ad,
            adUnitId = adService?.adUnitId.toString(),
            reviewState = reviewState
        )
        // Records the unit id for the screen; removeServices clears it again.
        uniqueCacheId.put(screenName, adService?.adUnitId)

        currentNetwork?.setCurrentAd(screenName, ad)

        // Branches are tried in order and the first matching predicate wins, so a key that several
        // predicates accept goes to the earliest one.
        when {
            Mediation.isNative(ad.mediationKey) -> {
                currentNetwork?.loadNative(ad, screenName)
            }
            Mediation.isFull(ad.mediationKey) -> {
                currentNetwork?.loadFull(ad, screenName, getActivity())
            }
            Mediation.isBanner(ad.mediationKey) -> {
                currentNetwork?.loadBanner(ad, screenName)
            }
            Mediation.isUnsupported(ad.mediationKey) -> {
                TODO("phase2")
            }
            Mediation.isReward(ad.mediationKey) -> {
                currentNetwork?.loadReward(ad, screenName)
            }
            else -> re0.a_2.d(Throwable("Invalid mediation type"))
        }
    }

    /**
     * Makes network the shared current one and prepares it with the unit id and review state. The
     * mopub initialization for the ad runs only when that network is a MopubLoaderImpl.
     */
    private suspend fun preloadToNetwork(
        network: AdNetwork,
        ad: AdService.Ad,
        adUnitId: String,
        reviewState: String?
    ) {
        currentNetwork = network
        network.prepare(adUnitId, reviewState)

        if (isMopubLoaded()) {
            initAd.initMopub(ad)
        }
    }

    /**
     * Returns as soon as the coroutine is launched, without waiting for the response or the
     * preloads.
     */
    override suspend fun requestPreloadAds(screenNames: List<ScreenName>, reviewState: String?) {
        ioScope.launch {
            val response = multipleAdsServiceUseCase(
                MultipleAdServiceParams(screenNames, currentRequestId, reviewState)
            )
            // Updated before the null check, so a null response also clears the previous JSON.
            preloadResponseJson = response?.let { Gson().toJson(it) }
            // With no response, nothing is cached or preloaded.
            if (response == null) return@launch

            // All services are stored before any of them is preloaded.
            response.filter { !it.ads.isNullOrEmpty() }
                .map { item ->
                    val screenName = ScreenName.from(item.screenName)
                    val adService = AdService(item.ads, item.adUnitId)
                    // An exception thrown by onPreload ends this coroutine, so screens after the
                    // failing one are not preloaded, though their services stay cached.
                    putService(screenName, adService)
                    screenName to adService
                }
                .forEach { (screenName, adService) ->
                    onPreload(adService, screenName, reviewState)
                }
        }
    }

    /**
     * Suspends until the IO work finishes and returns true only when the screen's service has at
     * least one ad. With isRetry false it reads the cached service; with true it fetches the
     * service again, which also refreshes the cache.
     */
    override suspend fun requestAd(
        screenName: ScreenName,
        isRetry: Boolean,
        reviewState: String?
    ): Boolean = suspendCancellableCoroutine { continuation ->
        ioScope.launch {
            var requestAdResultSuccess = false
            val adService = if (isRetry.not()) {
                serviceMap[screenName]
            } else {
                fetchAdService(screenName, reviewState)
            }

            // Also fails when the service or its ads list is null, for example after a fetch that
            // returned null.
            if (!adService?.ads.isNullOrEmpty()) {
                val ad = requireNotNull(adService?.ads?.get(0))
                val adUnitId = adService?.adUnitId.toString()

                // Records the unit id and marks the ad as current on the last prepared network
                // before publishing it.
                uniqueCacheId.put(screenName, adUnitId)
                currentNetwork?.setCurrentAd(screenName, ad)

                // Publishing happens on the main thread and is not awaited, so the caller may
                // resume before screenLiveData changes.
                mainScope.launch {
                    screenLiveData.value = AdScreen(
                        ad,
                        screenName,
                        AdMetaData(adUnitId, reviewState)
                    )

                    // Marks an ad as watched only for screens in the three eligible categories.
                    if (isEligibleScreen(screenName)) {
                        meRepository.setAdWatched(true)
                    }
                }

                requestAdResultSuccess = true
            }
            // Resumes on every path through this block, with false when no ad was found.
            continuation.resume(requestAdResultSuccess)
        }
    }

    /**
     * Each stream chains a MediatorLiveData, which copies a screenLiveData value only when its
     * filter accepts it, with a map that wraps the value in an Event. The source is observed only
     * while the stream has active observers, and a new observer receives the latest accepted
     * value.
     */
    private val nativeAdLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                NativeAdScreenFilterD(
                    this
                )
            )
        }, NativeAdTypeMapperD()
    )

    /**
     * Returns the same instance on every call, so all observers share one stream.
     */
    override fun nativeAd(): LiveData<Event<AdType.Native>> {
        return nativeAdLiveData
    }

    private val fullAdLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                FullAdScreenFilterE(
                    this
                )
            )
        }, FullAdTypeMapperE()
    )

    override fun fullAd(): LiveData<Event<AdType.Full>> {
        return fullAdLiveData
    }

    private val bannerAdLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                BannerAdScreenFilterF(
                    this
                )
            )
        }, BannerAdTypeMapperF()
    )

    override fun bannerAd(): LiveData<Event<AdType.Banner>> {
        return bannerAdLiveData
    }

    /**
     * All filters observe the same source, so one AdScreen reaches every stream whose predicate
     * accepts it.
     */
    private val nativePreloadLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                NativeAdScreenFilterY(
                    this
                )
            )
        }, NativeAdTypeMapperY()
    )

    override fun nativePreload(): LiveData<Event<AdType.Native>> {
        return nativePreloadLiveData
    }

    private val fullPreloadLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                FullAdScreenFilterZ(
                    this
                )
            )
        }, FullAdTypeMapperZ()
    )

    override fun fullPreload(): LiveData<Event<AdType.Full>> {
        return fullPreloadLiveData
    }

    private val bannerPreloadLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                BannerAdScreenFilterA(
                    this
                )
            )
        }, BannerAdTypeMapperA()
    )

    override fun bannerPreload(): LiveData<Event<AdType.Banner>> {
        return bannerPreloadLiveData
    }

    private val rewardAdLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                RewardAdScreenFilterB(
                    this
                )
            )
        }, RewardAdTypeMapperB()
    )

    override fun rewardAd(): LiveData<Event<AdType.Reward>> {
        return rewardAdLiveData
    }

    private val rewardPreloadLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                RewardAdScreenFilterC(
                    this
                )
            )
        }, RewardAdTypeMapperC()
    )

    override fun rewardPreload(): LiveData<Event<AdType.Reward>> {
        return rewardPreloadLiveData
    }

    private val nativeFullScreenLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                NativeAdScreenFilterV(
                    this
                )
            )
        }, NativeAdTypeMapperV()
    )

    override fun nativeFullScreen(): LiveData<Event<AdType.Native>> {
        return nativeFullScreenLiveData
    }

    private val fullFullScreenLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                FullAdScreenFilterG(
                    this
                )
            )
        }, FullAdTypeMapperG()
    )

    override fun fullFullScreen(): LiveData<Event<AdType.Full>> {
        return fullFullScreenLiveData
    }

    private val bannerFullScreenLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                BannerAdScreenFilterX(
                    this
                )
            )
        }, BannerAdTypeMapperX()
    )

    override fun bannerFullScreen(): LiveData<Event<AdType.Banner>> {
        return bannerFullScreenLiveData
    }

    private val fullPreloadScreenLiveData = Transformations.map(
        MediatorLiveData<AdScreen>().apply {
            addSource(
                screenLiveData,
                FullAdScreenFilterW(
                    this
                )
            )
        }, FullAdTypeMapperW()
    )

    override fun fullPreloadScreen(): LiveData<Event<AdType.Full>> {
        return fullPreloadScreenLiveData
    }

    private val reservedLiveData = MutableLiveData<Any>()

    /**
     * Holds the filter and mapper classes. Each filter forwards only AdScreens that match one
     * predicate into its mediator, and each mapper wraps its input in a new Event of the matching
     * AdType.
     */
    companion object {
        // Rejected values are dropped, leaving the mediator's last value unchanged.
        class NativeAdScreenFilterD(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isNativeAd()) {
                    mediatorLiveData.value = t
                }
            }
        }

        // Builds a new Event for each emission of the filtered AdScreen.
        class NativeAdTypeMapperD : Function<AdScreen, Event<AdType.Native>> {
            override fun apply(input: AdScreen): Event<AdType.Native> {
                return Event(AdType.Native(input))
            }
        }

        class FullAdScreenFilterE(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isFullAd()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class FullAdTypeMapperE : Function<AdScreen, Event<AdType.Full>> {
            override fun apply(input: AdScreen): Event<AdType.Full> {
                return Event(AdType.Full(input))
            }
        }

        class BannerAdScreenFilterF(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isBannerAd()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class BannerAdTypeMapperF : Function<AdScreen, Event<AdType.Banner>> {
            override fun apply(input: AdScreen): Event<AdType.Banner> {
                return Event(AdType.Banner(input))
            }
        }

        class RewardAdScreenFilterB(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isRewardAd()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class RewardAdTypeMapperB : Function<AdScreen, Event<AdType.Reward>> {
            override fun apply(input: AdScreen): Event<AdType.Reward> {
                return Event(AdType.Reward(input))
            }
        }

        // Feeds nativeFullScreen, passing only screens whose isNativeFullScreen check holds.
        class NativeAdScreenFilterV(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isNativeFullScreen()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class NativeAdTypeMapperV : Function<AdScreen, Event<AdType.Native>> {
            override fun apply(input: AdScreen): Event<AdType.Native> {
                return Event(AdType.Native(input))
            }
        }

        class FullAdScreenFilterG(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isFullFullScreen()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class FullAdTypeMapperG : Function<AdScreen, Event<AdType.Full>> {
            override fun apply(input: AdScreen): Event<AdType.Full> {
                return Event(AdType.Full(input))
            }
        }

        class BannerAdScreenFilterX(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isBannerFullScreen()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class BannerAdTypeMapperX : Function<AdScreen, Event<AdType.Banner>> {
            override fun apply(input: AdScreen): Event<AdType.Banner> {
                return Event(AdType.Banner(input))
            }
        }

        // Feeds rewardPreload, passing only screens whose isRewardPreload check holds.
        class RewardAdScreenFilterC(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isRewardPreload()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class RewardAdTypeMapperC : Function<AdScreen, Event<AdType.Reward>> {
            override fun apply(input: AdScreen): Event<AdType.Reward> {
                return Event(AdType.Reward(input))
            }
        }

        class NativeAdScreenFilterY(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isNativePreload()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class NativeAdTypeMapperY : Function<AdScreen, Event<AdType.Native>> {
            override fun apply(input: AdScreen): Event<AdType.Native> {
                return Event(AdType.Native(input))
            }
        }

        class FullAdScreenFilterZ(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isFullPreload()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class FullAdTypeMapperZ : Function<AdScreen, Event<AdType.Full>> {
            override fun apply(input: AdScreen): Event<AdType.Full> {
                return Event(AdType.Full(input))
            }
        }

        class BannerAdScreenFilterA(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isBannerPreload()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class BannerAdTypeMapperA : Function<AdScreen, Event<AdType.Banner>> {
            override fun apply(input: AdScreen): Event<AdType.Banner> {
                return Event(AdType.Banner(input))
            }
        }

        // Feeds fullPreloadScreen. Like every filter here, it sets the mediator's value from
        // onChanged, which runs on the main thread where screenLiveData changes.
        class FullAdScreenFilterW(private val mediatorLiveData: MediatorLiveData<AdScreen>) :
            Observer<AdScreen> {
            override fun onChanged(t: AdScreen) {
                if (t.isFullPreloadScreen()) {
                    mediatorLiveData.value = t
                }
            }
        }

        class FullAdTypeMapperW : Function<AdScreen, Event<AdType.Full>> {
            override fun apply(input: AdScreen): Event<AdType.Full> {
                return Event(AdType.Full(input))
            }
        }
    }

}
