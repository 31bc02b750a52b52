/*
 * Backs a web-view search screen. getWebViewUrl turns the search source, query and premium
 * features into a page address through a use case, then publishes either that address paired with
 * device info or an error through responseData, and exposes the address's image_key query
 * parameter separately. The feedback and content-report methods each run one use case in
 * viewModelScope and only log failures. uploadOriginalImage samples, by a remotely configured
 * rate, whether to upload the uncropped image, then logs an analytics event. SavedStateHandle
 * supplies the search source lazily, and the init block caches or restores the ad delegate's
 * supply under one saved-state key.
 */
package com.tortario.search.presentation.multi

import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.model.NetworkStatus
import com.tortario.qanda.baseapp.model.Response
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.app.model.DeviceInfo
import com.tortario.qanda.domain.app.usecase.GetAdvertisingIdUseCase
import com.tortario.qanda.domain.app.usecase.GetDeviceInfoUseCase
import com.tortario.qanda.domain.common.model.webview.WebViewErrorFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewResultFeedback
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.search.domain.entity.SearchParameters
import com.tortario.search.domain.usecase.GetSearchFeaturesUseCase
import com.tortario.search.domain.usecase.GetSearchUrlUseCase
import com.tortario.search.domain.usecase.SearchFeatureInput
import com.tortario.search.domain.usecase.SendContentFeedBack
import com.tortario.search.domain.usecase.SendContentReportUseCase
import com.tortario.search.domain.usecase.SendErrorFeedbackUseCase
import com.tortario.search.domain.usecase.SendResultFeedbackUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

/**
 * Ad methods and supplyByScreen come from the injected searchAdManagerDelegate through interface
 * delegation, so this class and the delegate share one ad cache.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val getSearchFeaturesUseCase: GetSearchFeaturesUseCase,
    private val getSearchUrlUseCase: GetSearchUrlUseCase,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val getAdvertisingIdUseCase: GetAdvertisingIdUseCase,
    private val sendContentReportUseCase: SendContentReportUseCase,
    private val sendResultFeedbackUseCase: SendResultFeedbackUseCase,
    private val sendErrorFeedbackUseCase: SendErrorFeedbackUseCase,
    private val imageRepository: ImageUploadRepository,
    private val authTokenManager: AuthTokenManager,
    val premiumManager: PremiumManager,
    private val firebaseLogger: FirebaseLogger,
    localStore: LocalStore,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    savedStateHandle: SavedStateHandle,
    searchAdManagerDelegate: SearchAdManagerDelegate
) : ViewModel(), SearchAdManagerDelegate by searchAdManagerDelegate {

    /**
     * Set to the image_key query parameter of each successfully loaded address, or to null when
     * the address has no such parameter.
     */
    private val _imageKeyLiveData = MutableLiveData<String?>()
    val imageKeyData: LiveData<String?> = _imageKeyLiveData

    /**
     * Holds a success carrying the address string and device info, or Response.error with the
     * use-case exception; observers tell the two apart by status.
     */
    private val _responseLiveData =
        MutableLiveData<Response<kotlin.Pair<String, DeviceInfo>>>()
    val responseData: LiveData<Response<kotlin.Pair<String, DeviceInfo>>> =
        _responseLiveData

    val singleEvent = SingleLiveEvent<Unit>()

    /**
     * The non-null assertion throws on first access, not at construction, if the navigation
     * arguments lack "searchSource".
     */
    private val searchSourceLazy =
        lazy { savedStateHandle.get<SearchSource>("searchSource")!! }
    private val savedSearchStateLazy =
        lazy { savedStateHandle.get<Any>("savedSearchState") }
    private val savedImageStateLazy =
        lazy { savedStateHandle.get<Any>("savedImageState") }
    private val savedAdStateLazy =
        lazy { savedStateHandle.get<Any>("savedAdState") }
    private val savedTimeSaleStateLazy =
        lazy { savedStateHandle.get<Any>("savedTimeSaleState") }

    /**
     * Reads through the lazy holder, so the saved-state lookup runs once and later reads reuse the
     * same instance.
     */
    val searchSource: SearchSource get() = searchSourceLazy.value

    /** A page opened from the recent searches (the pager's "fromRecentSearch"). */
    val isRecentSearch: Boolean = savedStateHandle.get<Boolean>("fromRecentSearch") ?: false

    /** The shown search's request id, once its page address is known. */
    val ocrSearchRequestId = MutableLiveData<String>()

    init {
        // Keep loaded ads across process death, or restore them when none are loaded yet.
        if (searchAdManagerDelegate.supplyByScreen.isNotEmpty()) {
            // Writes the live map into saved state so that a recreated process can find it under
            // KEY_AD_CACHE.
            savedStateHandle[KEY_AD_CACHE] = searchAdManagerDelegate.supplyByScreen
        } else {
            // Returns null when nothing was saved, in which case the delegate keeps its empty
            // supply.
            val adMap = savedStateHandle.get<Map<ScreenName, List<AdSupplyParcel>>>(KEY_AD_CACHE)
            adMap?.let { searchAdManagerDelegate.supplyByScreen = adMap }
        }
    }

    fun getWebViewUrl(searchSource: SearchSource, query: String?) {
        // A null userStatus gives an empty feature list, so non-premium or not-yet-loaded users
        // still get a search address.
        val searchFeatureInput = SearchFeatureInput(
            premiumManager.userStatus?.srwFeatures ?: emptyList(),
            searchSource,
        )
        viewModelScope.launch {
            val searchFeature = searchFeatureInput.premiumMembershipFeatures
            val searchParameters =
                SearchParameters(searchSource, query, searchFeature)
            // Yields a Result; both success and failure are handled below, after the optional
            // token refresh.
            val response =
                getSearchUrlUseCase(searchParameters)

            // A failed refresh does not affect the loaded URL.
            if (authTokenManager.isTokenExpiring()) {
                // runCatching swallows any refresh error, and withContext moves the refresh onto
                // the IO dispatcher while this coroutine waits.
                runCatching {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }
            }

            response.onSuccess {
                val url = Uri.parse(it)
                // This runs before responseData is updated, so observers reacting to the success
                // already see the key. For example, an address ending in "?image_key=abc" sets
                // "abc".
                _imageKeyLiveData.value = url.getQueryParameter("image_key")

                val urlResult = url.toString()
                val deviceInfo = getDeviceInfoUseCase(Unit)

                _responseLiveData.value =
                    Response(NetworkStatus.SUCCESS, Pair(urlResult, deviceInfo))

                // Share sources carry no request id, so ocrSearchRequestId keeps its previous
                // value for them.
                when (searchSource) {
                    is SearchSource.Normal -> searchSource.ocrRequestId
                    is SearchSource.Result -> searchSource.ocrRequestId
                    is SearchSource.Share -> null
                }?.let { ocrSearchRequestId.value = it }
                if (searchSource is SearchSource.Normal) {
                    // Reads the key set a few lines above; it may be null when the address had no
                    // image_key.
                    firebaseLogger.tracker.logEventPairs("search_image_key", "image_key" to imageKeyData.value)
                }
            }

            // Only the failure path reaches this, because a successful Result has no exception.
            response.exceptionOrNull()?.let {
                Timber.e(it)
                _responseLiveData.value = Response.error(it)
            }
        }
    }

    /**
     * Returns an empty string when the use case yields no advertising id.
     */
    suspend fun getAdId(): String {
        return getAdvertisingIdUseCase() ?: ""
    }

    /**
     * Fire-and-forget: callers get no result, and failures are only logged.
     */
    fun sendResultFeedback(feedback: WebViewResultFeedback) {
        viewModelScope.launch {
            val response = sendResultFeedbackUseCase(
                feedback
            )

            response.exceptionOrNull()?.let {
                Timber.e(it)
            }
        }
    }

    /**
     * Same pattern as sendResultFeedback: a failure is logged and nothing else changes.
     */
    fun sendErrorFeedback(feedback: WebViewErrorFeedback) {
        viewModelScope.launch {
            val response = sendErrorFeedbackUseCase(feedback)

            response.exceptionOrNull()?.let {
                Timber.e(it)
            }
        }
    }

    /**
     * Same pattern: the report is sent once and an error only reaches the log.
     */
    fun sendContentReport(feedback: SendContentFeedBack) {
        viewModelScope.launch {
            val response = sendContentReportUseCase(
                feedback
            )

            response.exceptionOrNull()?.let {
                Timber.e(it)
            }
        }
    }

    fun uploadOriginalImage(
        imageUri: Uri,
        requestUuid: String,
        searchCropedArea: RectF,
        originalArea: RectF,
        feature: String,
        multiMath: Boolean?,
        editCropEnabled: Boolean
    ) {
        viewModelScope.launch {
            val originalImageUploadRate =
                getOriginalImageUploadProbability()
            // nextFloat is in [0, 1), so a rate of 0 never uploads, a rate of 1 or more always
            // uploads, and 0.25 uploads about one call in four.
            val shouldSendOriginalImage = Random.nextFloat() < originalImageUploadRate
            // Stays empty with category "all" when this call is not sampled, so the event still
            // records the crop areas.
            var originalImageKey = ""
            var category = "all"

            // An upload failure returns before the analytics event, so failed uploads are logged
            // only through Timber.
            if (shouldSendOriginalImage) {
                try {
                    originalImageKey = imageRepository.uploadImageUri(
                        imageUri.toString(),
                        ImageKeySource.SEARCH_ORIGIN_IMAGE
                    ).key

                    // Set only after a key came back, so "learning_data" always pairs with a
                    // non-empty key.
                    category = "learning_data"
                } catch (e: Exception) {
                    Timber.e(e)
                    return@launch
                }
            }

            // Reached both when sampling skips the upload and after a successful upload.
            firebaseLogger.tracker.logEventPairs(
                "original_image_upload",
                "original_image_key" to originalImageKey,
                "request_uuid" to requestUuid,
                "search_croped_area" to searchCropedArea.toString(),
                "original_area" to originalArea.toString(),
                "feature" to feature,
                "category" to category,
                "multi_math" to multiMath,
                "edit_crop_enabled" to editCropEnabled
            )
        }
    }

    /**
     * A blank config value becomes "0", meaning uploads are disabled. A non-numeric value makes
     * toFloat throw NumberFormatException, and because this call sits outside the try block, that
     * exception is not caught there.
     */
    private fun getOriginalImageUploadProbability(): Float {
        return remoteConfigsRepository.getString("originalImageUploadRate")
            .ifBlank { "0" }.toFloat()
    }

    companion object {
        /**
         * The single saved-state key under which the ad supply map is written and read back in
         * init.
         */
        private const val KEY_AD_CACHE = "key_ad_cache"
    }
}
