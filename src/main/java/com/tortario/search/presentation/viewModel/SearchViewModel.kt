/*
 * Backs the search result web screen. getWebViewUrl builds a feature list from locale, community
 * and ad state, then posts the result-page URL with device info through webUrlResult.
 * checkAccuracyFeedback sends the OCR accuracy verdict, updates review-popup state and asks the
 * screen to finish; it needs accuracyFeedback to be set first. The other methods hand result,
 * error and content feedback to use cases, log crop bounds and sometimes upload the original
 * image, and relay web ad requests. Ad and account behaviour comes from the two constructor
 * delegates, and the ad supply map is kept in SavedStateHandle.
 */
package com.tortario.search.presentation.viewModel

import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.model.Response
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.updateSearchReviewPopup
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.GetBannerUseCase
import com.tortario.qanda.domain.app.model.DeviceInfo
import com.tortario.qanda.domain.app.usecase.GetAdvertisingIdUseCase
import com.tortario.qanda.domain.app.usecase.GetDeviceInfoUseCase
import com.tortario.qanda.domain.common.model.webview.WebViewAccuracyFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewErrorFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewResultFeedback
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.review.usecase.UpdateReviewPopupStateUseCase
import com.tortario.search.domain.entity.OcrAccuracyFeedback
import com.tortario.search.domain.entity.SearchParameters
import com.tortario.search.domain.usecase.GetSearchFeaturesUseCase
import com.tortario.search.domain.usecase.GetSearchUrlUseCase
import com.tortario.search.domain.usecase.SearchFeatureInput
import com.tortario.search.domain.usecase.SendAccuracyFeedbackUseCase
import com.tortario.search.domain.usecase.SendContentFeedBack
import com.tortario.search.domain.usecase.SendContentReportUseCase
import com.tortario.search.domain.usecase.SendErrorFeedbackUseCase
import com.tortario.search.domain.usecase.SendResultFeedbackUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import java.util.Locale
import javax.inject.Inject
import kotlin.random.Random

/**
 * 광고 내부 구현체는 가려짐
 * SearchAdManagerDelegate 와 AccountInfoViewModelDelegate를 Delegate Pattern으로 구현하고 SearchViewModel은 이를 사용할 뿐임
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val localStore: LocalStore,
    private val getSearchUrlUseCase: GetSearchUrlUseCase,
    private val getSearchFeaturesUseCase: GetSearchFeaturesUseCase,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val sendResultFeedbackUseCase: SendResultFeedbackUseCase,
    private val updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase,
    private val sendAccuracyFeedbackUseCase: SendAccuracyFeedbackUseCase,
    private val sendContentReportUseCase: SendContentReportUseCase,
    private val sendErrorFeedbackUseCase: SendErrorFeedbackUseCase,
    private val imageRepository: ImageUploadRepository,
    private val authTokenManager: AuthTokenManager,
    private val premiumManager: PremiumManager,
    private val firebaseLogger: FirebaseLogger,
    private val getBannerUseCase: GetBannerUseCase,
    private val getAdvertisingIdUseCase: GetAdvertisingIdUseCase,
    savedStateHandle: SavedStateHandle,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
    private val searchAdManagerDelegate: SearchAdManagerDelegate
) : BaseViewModelV2(),
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate,
    SearchAdManagerDelegate by searchAdManagerDelegate {

    /**
     * Kotlin runs init blocks and property initializers in the order they are written, so this
     * block runs before the LiveData fields below exist and must only touch delegate state.
     */
    init {
        // setup search ad delegate result
        if (supplyByScreen.isNotEmpty()) {
            // Save new data from delegate result when the data is not empty
            savedStateHandle["key_ad_cache"] = supplyByScreen
        } else {
            // The map is read back only when the delegate is empty, which happens after the
            // process is recreated. If the key was never saved, get returns null and
            // supplyByScreen stays empty.
            savedStateHandle.get<Map<ScreenName, List<AdSupplyParcel>>>("key_ad_cache")?.let {
                // Restore data from savedState when the delegate has no data
                supplyByScreen = it
            }
        }
    }

    /**
     * Only getWebViewUrl writes this: a success holding the URL string and device info, or an
     * error holding the thrown cause.
     */
    private val _webUrlResult: MutableLiveData<Response<Pair<String, DeviceInfo>>> = MutableLiveData()
    val webUrlResult: LiveData<Response<Pair<String, DeviceInfo>>> get() = _webUrlResult

    private val _webUrl: MutableLiveData<String> = MutableLiveData()
    /**
     * With distinctUntilChanged, setting the same URL twice in a row reaches observers only once.
     */
    val webUrl = _webUrl.distinctUntilChanged()

    val currentPage = MutableLiveData<Int>()

    /**
     * This takes the "image_key" query parameter of the result URL, so it can hold null when the
     * URL has no such parameter.
     */
    private val _imageKey: MutableLiveData<String> = MutableLiveData()
    val imageKey: LiveData<String> get() = _imageKey

    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * getWebViewUrl sets this synchronously, before any coroutine starts. It is true for the
     * entries "tutorial" and "tutorial_v2" and false otherwise, including null.
     */
    private val _isTutorial: MutableLiveData<Boolean> = MutableLiveData()
    val isTutorial: LiveData<Boolean> get() = _isTutorial

    private val _qalculResultEvent = MutableLiveData<Event<QalculResultEvent>>()
    val qalculResultEvent: LiveData<Event<QalculResultEvent>> = _qalculResultEvent

    private val _resultEvent = SingleLiveEvent<SearchSource?>()
    val resultEvent: LiveData<SearchSource?> = _resultEvent

    private val _imagePair = MutableLiveData<Pair<String, String>?>()
    val imagePair: LiveData<Pair<String, String>?> = _imagePair

    /**
     * This starts at false, so an observer gets a defined value before any update.
     */
    private val _showReviewPopup: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    val showReviewPopup: LiveData<Boolean> = _showReviewPopup

    private val _showTooltipOnViewBoundLifecycle = MutableLiveData<Event<Boolean>>()
    val showTooltipOnViewBoundLifecycle: LiveData<Event<Boolean>> = _showTooltipOnViewBoundLifecycle

    private val _refreshTrigger = MutableLiveData<Any>()
    val refreshTrigger: LiveData<Any> = _refreshTrigger

    /**
     * checkAccuracyFeedback reads this field and overwrites its matchType. While it is null, that
     * method only calls postFinish.
     */
    var accuracyFeedback: WebViewAccuracyFeedback? = null

    /**
     * emitWebAd sets this only after a banner is actually returned.
     */
    private val _webAdRequestEvent = SingleLiveEvent<WebAdRequest>()
    val webAdRequestEvent: LiveData<WebAdRequest> = _webAdRequestEvent

    /** A premium user leaves the result without being asked ([SearchWebInterface.goBack]). */
    val isPremiumUsing: Boolean get() = premiumManager.isPremiumUsing

    /** The result's reward ad: how many are left and whether one was watched, set by the reward ad. */
    val rewardAdCount = MutableLiveData<Int>()
    val isRewardAdWatched = MutableLiveData<Boolean>()

    /** A reward ad that failed leaves none to watch: the page's back then leaves without asking. */
    fun clearAdState() {
        // Only the count is reset. isRewardAdWatched keeps its last value.
        rewardAdCount.value = 0
    }

    /** The screen's first ad goes to the ad flows ([hasAdsFor]); the activity shows a reward ad from there. */
    fun showRewardAd(screenName: ScreenName) {
        // The value hasAdsFor returns is not used here, so any effect comes through the delegate.
        viewModelScope.launch { hasAdsFor(screenName) }
    }

    /** An ad of no known network is not shown. */
    fun isMediationBlocked(mediationKey: MediationKey?): Boolean = mediationKey == null

    /**
     * Setting value rather than posting it means this must run on the main thread.
     */
    fun resetLoading() {
        _isLoading.value = false
    }

    /** A premium user, or an ad of no known network, gets no reward ad. */
    fun shouldSkipRewardAd(mediationKey: MediationKey?): Boolean = isPremiumUsing || mediationKey == null

    /**
     * Success is not reported. A failure is logged as a warning and the UI is not told.
     */
    fun sendResultFeedback(webViewResultFeedback: WebViewResultFeedback) {
        viewModelScope.launch {
            sendResultFeedbackUseCase(webViewResultFeedback).onFailure {
                Logger.w(it)
            }
        }
    }

    @Suppress("FunctionName")
    fun uploadOriginalImage(
        originalImageUri: Uri,
        croppedImageKey: String,
        cropBounds: RectF,
        auto_crop_bounds: RectF?,
        ocrSearchRequestId: String,
        is_horizontal: Boolean?,
        is_on_device: Boolean
    ) {
        // A blank remote value becomes 0, so no upload happens.
        viewModelScope.launch {
            val selectedCaptureImageUploadRate = FirebaseRemoteConfig.getInstance()
                .getString("original_image_upload_rate")
                .let { value -> if (value.isBlank()) 0.0f else value.toFloat() }

            // Random.nextFloat lies in [0, 1). A rate of 0.25 uploads on about one call in four, a
            // rate of 0 never uploads, and a rate of 1 or more always does. A skipped upload logs
            // an empty key with logging_type "all".
            val (originalImageKey: String, loggingType: String) = if (Random.nextFloat() < selectedCaptureImageUploadRate) {
                try {
                    val imageKey = imageRepository.uploadImageUri(
                        originalImageUri.toString(),
                        ImageKeySource.SEARCH_ORIGIN_IMAGE
                    ).key

                    // A successful upload tags the event "learning_data" with the new key.
                    imageKey to "learning_data"
                } catch (ex: Exception) {
                    // Returning ends the coroutine, so a failed upload also skips the crop_bounds
                    // event below.
                    Logger.d(ex)
                    // 학습용 이미지 업로드 실패시 학습용 이미지 전송 시도 하지 않음
                    return@launch
                }
            } else {
                "" to "all"
            }
            // This shadows the RectF parameter with its text form. Locale.US keeps '.' as the
            // decimal mark so it cannot clash with the comma separators. Bounds 0.1, 0.25, 0.9,
            // 0.75 become "0.1000,0.2500,0.9000,0.7500".
            val cropBounds =
                kotlin.String.format(
                    Locale.US,
                    "%.4f,%.4f,%.4f,%.4f",
                    cropBounds.left,
                    cropBounds.top,
                    cropBounds.right,
                    cropBounds.bottom
                )
            // Without automatic crop bounds, the empty string is logged.
            val autoCropBounds = auto_crop_bounds?.let {
                kotlin.String.format(
                    Locale.US,
                    "%.4f,%.4f,%.4f,%.4f",
                    it.left,
                    it.top,
                    it.right,
                    it.bottom
                )
            } ?: ""
            // is_horizontal can be null and is passed through as it is.
            firebaseLogger.tracker.logEventPairs(
                "crop_bounds",
                "original_image_key" to originalImageKey,
                "cropped_image_key" to croppedImageKey,
                "crop_bounds" to cropBounds,
                "auto_crop_bounds" to autoCropBounds,
                "ocr_search_request_id" to ocrSearchRequestId,
                "logging_type" to loggingType,
                "is_horizontal" to is_horizontal,
                "is_on_device" to is_on_device
            )
        }
    }

    /**
     * CORRECT starts its own review update and send, then returns. DIFFERENT updates review state,
     * sets the tooltip flag, then falls through to the shared send. Every other type goes straight
     * to the shared send.
     */
    fun checkAccuracyFeedback(ocrAccuracyFeedback: OcrAccuracyFeedback) {
        // A missing feedback requests finishing right away and returns before the branches below.
        if (accuracyFeedback == null) {
            postFinish()
            return
        }
        when (ocrAccuracyFeedback) {
            OcrAccuracyFeedback.CORRECT -> {
                viewModelScope.launch {
                    runCatching {
                        // suspendExecute's result is destructured into isValid and state, and only
                        // a valid result is saved to localStore. An exception is caught by
                        // runCatching and logged.
                        updateReviewPopupStateUseCase.suspendExecute(true)
                    }
                        .onSuccess { (isValid, state) ->
                            Logger.d("ReviewLogging isValid: $isValid state: $state}")
                            if (isValid) localStore.updateSearchReviewPopup(
                                true,
                                state
                            )
                        }.onFailure {
                            Logger.d(it)
                        }
                }

                // This send runs in its own coroutine, so postFinish does not wait for the
                // review-popup update above.
                viewModelScope.launch {
                    val feedback = accuracyFeedback!!
                    // The shared feedback object is changed in place, so it keeps the last match
                    // type sent.
                    feedback.matchType = ocrAccuracyFeedback.matchType.toString()
                    sendAccuracyFeedbackUseCase(feedback)
                        .onSuccess {
                            postFinish()
                        }.onFailure {
                            Logger.d(it)
                            postFinish()
                        }
                }
                // Returning here stops the shared send below from running a second time for
                // CORRECT.
                return
            }
            OcrAccuracyFeedback.DIFFERENT -> {
                viewModelScope.launch {
                    runCatching {
                        updateReviewPopupStateUseCase.suspendExecute(false)
                    }
                        .onSuccess { (isValid, state) ->
                            Logger.d("ReviewLogging isValid: $isValid state: $state}")
                            if (isValid) localStore.updateSearchReviewPopup(
                                false,
                                state
                            )
                        }.onFailure {
                            Logger.d(it)
                        }
                }
                // The flag is only ever set, never cleared here. After the first DIFFERENT
                // verdict, later calls skip it.
                if (!localStore.getFlag("on_recommendation_failure_tooltip")) {
                    localStore.setFlagTrue("on_recommendation_failure_tooltip")
                }
            }
            else -> {
                // Other feedback types only send the accuracy feedback below
            }
        }

        // This send runs for every feedback type except CORRECT, which sends its own above. Success
        // and failure both call postFinish, so the screen finishes even when sending fails.
        viewModelScope.launch {
            val feedback = accuracyFeedback!!
            feedback.matchType = ocrAccuracyFeedback.matchType.toString()
            sendAccuracyFeedbackUseCase(feedback)
                .onSuccess {
                    postFinish()
                }.onFailure {
                    Logger.d(it)
                    postFinish()
                }
        }
    }

    /**
     * Setting value means this must be called on the main thread. Wrapping true in Event gives
     * observers a fresh object on each call.
     */
    fun showRecommendationTooltip() {
        _showTooltipOnViewBoundLifecycle.value = Event(true)
    }

    /**
     * This carries both the LaTeX and the formula text of one result, located by page number and
     * index.
     */
    data class QalculResultEvent(
        val latex: String,
        val formula: String,
        val ocrSearchRequestId: String,
        val pageNumber: Int,
        val index: Int,
        val isDetail: Boolean
    )

    /**
     * This has the same location fields as QalculResultEvent, but with the LaTeX JSON text instead
     * of the formula.
     */
    data class QalculResult(
        val latex: String,
        val ocrSearchRequestId: String,
        val pageNumber: Int,
        val index: Int,
        val isDetail: Boolean,
        val latexJsonAsString: String,
    )

    /**
     * srwScreenName holds the result string passed to emitWebAd, and that string may be null.
     */
    data class WebAdRequest(
        val bannerAd: BannerAd,
        val screenName: ScreenName,
        val srwScreenName: String?,
    )

    /**
     * A null or empty placement, or a null banner, returns without any event. Any exception from
     * resolving the screen name or fetching the banner is logged and nothing is emitted. The event
     * is set with value, so the caller must resume on the main thread.
     */
    suspend fun emitWebAd(adPlacement: String?, result: String?) {
        if (adPlacement.isNullOrEmpty()) {
            return
        }
        try {
            val screenName = ScreenName.fromName(adPlacement)
            val bannerAd = getBannerUseCase.getBanner(screenName, null) ?: return
            _webAdRequestEvent.value =
                WebAdRequest(
                    bannerAd = bannerAd,
                    screenName = screenName,
                    srwScreenName = result,
                )
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * A null advertising id becomes the empty string.
     */
    private suspend fun getAdId(): String {
        return getAdvertisingIdUseCase() ?: ""
    }

    /**
     * The call is made synchronously from the main thread. The feature list, the URL request and
     * an optional token refresh run in viewModelScope, and the outcome is posted to webUrlResult
     * and imageKey.
     */
    fun getWebViewUrl(
        searchSource: SearchSource,
        result: String?,
    ) {
        // "tutorial_v2" is mapped to "tutorial" for the tutorial flag. The raw value, not mode, is
        // still sent as entryPoint.
        val mode = if (result == "tutorial_v2") "tutorial" else result
        _isTutorial.value = mode == "tutorial"
        // With no user status, the input gets an empty list.
        val srwFeatures = premiumManager.userStatus?.srwFeatures ?: emptyList()
        val input = SearchFeatureInput(srwFeatures, searchSource)
        viewModelScope.launch {
            // Entries are not deduplicated. Under the Korean locale, "new-search-interface"
            // appears twice.
            val featureList = mutableListOf(
                "open-deeplink", "qalculator", "qna_testing", "share",
                "socratiq", "new-search-interface", "video-solution-paywall", "qalculator_extended",
                "abu", "ENABLE_KEYBOARD_INPUT", "VIDEO_SOLUTION_NEW", "NATIVE_NAVIGATION_BAR",
                "SEARCH_TO_NEW_QNA"
            )
            featureList.addAll(input.premiumMembershipFeatures)
            if (getSearchFeaturesUseCase.localeManager.isKorean()) {
                featureList.addAll(
                    listOf(
                        "bq-source-button",
                        "bq-solution",
                        "new-search-interface",
                        "premium-membership-page",
                        "fwd-membership",
                        "reward-bottomsheet",
                        "REVIEW_NOTE",
                    )
                )
            }
            // The community flag defaults to false, so the feature is left out until the
            // preference is written.
            if (getSearchFeaturesUseCase.communityPreference.prefs.getBoolean("is_community_available", false)) {
                featureList.add("SEARCH_TO_COMMUNITY")
            }

            val source = input.searchSource
            if (source is SearchSource.Normal) {
                // For a new search, "reward-ad-exposure" is added whenever hasMediation accepts
                // the result page with the reward and full-screen keys.
                if (hasMediation(ScreenName.SEARCH_RESULT_PAGE, MediationKey.ADMOB_REWARD, MediationKey.ADMOB_FULL)) {
                    featureList.add("reward-ad-exposure")
                }
            } else if (source is SearchSource.Result &&
                hasMediation(
                    ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH,
                    MediationKey.ADMOB_REWARD,
                    MediationKey.ADMOB_FULL
                )
            ) {
                // Reward ad only when nothing is stored yet for this result
                val adKey = "ad_" + source.ocrRequestId
                // The key is "ad_" plus the request id, so id "abc" is looked up as "ad_abc". Any
                // stored value suppresses the reward ad for that past result.
                if (getSearchFeaturesUseCase.permanentLocalStore.preferences.getString(adKey, null) == null) {
                    featureList.add("reward-ad-exposure")
                }
            }

            // This drops empty strings and the literal text "null", whichever list they came from.
            val cleanList = featureList.filter { it.isNotEmpty() && it != "null" }
            val searchParameter = SearchParameters(
                source = searchSource,
                entryPoint = result,
                features = cleanList
            )
            // This shadows the result parameter. From here on, result is the Result from
            // getSearchUrlUseCase.
            val result = getSearchUrlUseCase(searchParameter)

            // The refresh runs on Dispatchers.IO after the URL is built. runCatching swallows a
            // refresh failure, so the URL is still posted.
            if (authTokenManager.isTokenExpiring()) {
                runCatching {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(
                            forceRefresh = true
                        )
                    }
                }
            }
            if (result.isSuccess) {
                val uri = Uri.parse(result.getOrNull())
                // postValue works from any thread. A URL without the parameter posts null.
                _imageKey.postValue(uri.getQueryParameter("image_key"))
                val urlPair = uri.toString() to getDeviceInfoUseCase(Unit)
                _webUrlResult.postValue(
                    Response.success(
                        urlPair
                    )
                )

                // The upload event is logged only for a new search. A missing key is logged as the
                // text "null".
                if (searchSource is SearchSource.Normal) {
                    val imageKey = uri.getQueryParameter("image_key")
                    firebaseLogger.tracker.logEventPairs(
                        "mode",
                        "type" to "search_image_uploaded",
                        "image_key" to imageKey.toString(),
                        "ocr_start_at" to firebaseLogger.ocrStartAt
                    )
                }
            }
            // A failed Result posts an error response instead. Success and failure are exclusive,
            // so exactly one value reaches webUrlResult.
            result.exceptionOrNull()?.let {
                Logger.d(it)
                _webUrlResult.postValue(Response.error(it))
            }
        }
    }

    /**
     * As with the other senders, failures are only logged as warnings.
     */
    fun sendContentReport(sendContentFeedBack: SendContentFeedBack) {
        viewModelScope.launch {
            sendContentReportUseCase(sendContentFeedBack).onFailure {
                Logger.w(it)
            }
        }
    }

    /**
     * An error-feedback failure is logged as a warning, and no retry or UI signal follows.
     */
    fun sendErrorFeedback(webViewErrorFeedback: WebViewErrorFeedback) {
        viewModelScope.launch {
            sendErrorFeedbackUseCase(webViewErrorFeedback).onFailure {
                Logger.w(it)
            }
        }
    }
}
