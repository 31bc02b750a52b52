/*
 * Loads one original content's detail, publishes it through LiveData, and decides what the player
 * should show. requestOriginalDetail fills products and content, and requestPlayerInfo later reads
 * that stored content to choose between the locally saved full video and a preview. Both playback
 * paths end in a license request whose result is posted as a PreviewVideoUrl event. Each of these
 * requests raises the loading flag before it starts and clears it in both callbacks. Errors from
 * each subscribeSingle call go to the inherited errorEvents.
 */
package com.tortario.original.detail

import androidx.lifecycle.viewModelScope
import com.tortario.original.detail.network.OriginalDetailContent
import com.tortario.original.detail.network.OriginalDetailContent.Product
import com.tortario.qanda.baseapp.lifecycle.Event as ValueEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.tortario.qanda.core.coroutines.launchCoroutine
import disposable.add
import domain.OriginalDetailFirebaseLogger
import domain.OriginalDetailUseCase
import domain.PreviewVideoLicenseUseCase
import domain.VideoLicenseUseCase
import domain.VideoSaveUseCase
import domain.VideoUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import license.PreviewVideoUrl
import livedata.LiveDataUtils
import reservation.OriginalPreReservationUseCase
import reservation.StringUtils as Typeform
import video.LocalVideoInfo

@HiltViewModel
class OriginalDetailViewModel @Inject constructor(
    private val originalPreReservationUseCase: OriginalPreReservationUseCase,
    private val originalDetailUseCase: OriginalDetailUseCase,
    private val originalPreviewVideoLicenseUseCase: PreviewVideoLicenseUseCase,
    private val originalVideoLicenseUseCase: VideoLicenseUseCase,
    val originalDetailFirebaseLogger: OriginalDetailFirebaseLogger,
    private val originalVideoSaveUseCase: VideoSaveUseCase,
    private val originalVideoUseCase: VideoUseCase
) : BaseViewModelV2() {

    private val _products = LiveDataUtils.create<List<Product>>()
    val products = LiveDataUtils.asLiveData(_products)

    private val _content = LiveDataUtils.create<OriginalDetailContent>()
    val content = LiveDataUtils.asLiveData(_content)

    private val _loading = LiveDataUtils.create<Boolean>()
    val loading = LiveDataUtils.asLiveData(_loading)

    /**
     * Event-wrapped so each posted state reaches observers as its own event; it is set only
     * through postUiState.
     */
    private val _uiState = LiveDataUtils.createEvent<UiState>()
    val uiState = LiveDataUtils.asLiveData(_uiState)

    private val _playerEvent = LiveDataUtils.createEvent<Unit>() // 신호만
    val playerEvent = LiveDataUtils.asLiveData(_playerEvent)

    /**
     * Receives results from both requestVideoUrl and requestPreviewVideoUrl; the full path fills
     * isSubtitleEnable and the preview path fills isRedirect.
     */
    private val _previewVideoUrl = LiveDataUtils.createEvent<PreviewVideoUrl>()
    val previewVideoUrl = LiveDataUtils.asLiveData(_previewVideoUrl)

    private val _typeform = LiveDataUtils.create<Typeform>()
    val typeform = LiveDataUtils.asLiveData(_typeform)

    /**
     * Id of the last video passed to requestVideoUrl; it stays empty until that runs.
     */
    var localVideoId = ""
        private set
    /**
     * Only stored here: setPlaybackPosition is its sole writer and nothing in this class reads it.
     */
    var playbackPosition = 0L
        private set

    /**
     * On success the product list is published before the content, so products observers are
     * notified first. An id of -1 is treated the same as a missing id.
     */
    fun requestOriginalDetail(id: Int?) {
        //콘텐츠 아이디가 없다면 에러 처리
        if (id == null || id == -1) {
            errorEvents.value = ValueEvent(IllegalArgumentException("no content id"))
            return
        }

        _loading.value = true
        subscribeSingle(
            single = originalDetailUseCase.execute(id),
            onSuccess = { result ->
                _loading.value = false

                setProducts(result.products)
                _content.value = result
            },
            onError = { error ->
                _loading.value = false
                errorEvents.value = ValueEvent(error)
            }
        )
    }

    private fun setProducts(list: List<Product>) {
        _products.value = list
    }

    fun emitPlaybackEvent(){ _playerEvent.value = ValueEvent(Unit) }

    fun postUiState(uiState: UiState){
        _uiState.value = ValueEvent(uiState)
    }

    fun setPlaybackPosition(position: Long){  playbackPosition = position }

    /**
     * Invokes the pre-reservation use case with Unit and publishes its result to typeform; the
     * loading flag is not touched for this call.
     */
    fun goToTypeform() {
        subscribeSingle(
            originalPreReservationUseCase(Unit), {
            _typeform.value = it
        }, { errorEvents.value = ValueEvent(it) })
    }

    /**
     * Reads the last content loaded by requestOriginalDetail; if nothing is loaded yet, or
     * purchased is null or false, it returns false.
     */
    fun isContentAvailable(): Boolean {
        return content.value?.purchased == true

    }

    /**
     * This class never sets a state itself; every state arrives from outside through postUiState.
     */
    sealed class UiState {
        object Idle: UiState()
        object Loading : UiState()
        object Empty : UiState()
        object Error : UiState()
        object Completed : UiState()
    }

    /**
     * 구매한 콘텐츠이고 저장된 상품이 있으면 해당 영상을 요청하고, 아니면 미리보기 영상을 요청한다.
     */
    fun requestPlayerInfo(
        originalDetailContent: OriginalDetailContent,
        watched: (Product) -> Unit,
        unWatched: (title: String) -> Unit
    ) {
        viewModelScope.launchCoroutine {
            // The purchase check reads the stored content, not the originalDetailContent argument,
            // so it relies on requestOriginalDetail having succeeded. Unpurchased content gets a
            // preview with isRedirect true.
            if(isContentAvailable().not()) {
                handlePreviewFallback(originalDetailContent, unWatched, isRedirect = true)
                return@launchCoroutine
            }

            // Looks up the saved video keyed by the content id as a string, running the lookup on
            // the IO dispatcher.
            val localVideo = getLocalVideoInfo(originalDetailContent)
            if (localVideo != null) {
                // A saved video counts only if its id equals one of the content's product ids.
                // Purchased content with no saved video, or no match, falls back to a preview with
                // isRedirect false.
                val matchedProduct = findMatchingProduct(originalDetailContent, localVideo)

                if (matchedProduct != null) {
                    selectProduct(originalDetailContent, localVideo, watched, matchedProduct)
                } else {
                    handlePreviewFallback(originalDetailContent, unWatched, isRedirect = false)
                }
            } else {
                handlePreviewFallback(originalDetailContent, unWatched, isRedirect = false)
            }
        }
    }

    /**
     * Example: content id 7 with saved video id "42" saves a record with series id "7" and
     * requests the license for "42" at speed index 12 with subtitles off. The watched callback
     * runs right after the request starts, not after the license arrives.
     */
    private fun selectProduct(
        content: OriginalDetailContent,
        localVideo: LocalVideoInfo,
        callPurchaseApi: (Product) -> Unit,
        matchedProduct: Product
    ) {
        // Rebuilt so the saved record takes its series id from the content; any other
        // LocalVideoInfo fields keep their defaults.
        val localVideoInfo = LocalVideoInfo(
            seriesId = content.id.toString(),
            id = localVideo.id
        )

        requestVideoUrl(
            localVideoInfo,
            playbackSpeedIndex = 12,
            isSubtitleEnable = false
        )
        callPurchaseApi(matchedProduct)
    }

    private suspend fun getLocalVideoInfo(content: OriginalDetailContent): LocalVideoInfo? {
        return withContext(Dispatchers.IO) {
            originalVideoUseCase.getLocalVideo(content.id.toString())
        }
    }

    /**
     * Compares as strings because each product id is converted with toString while the saved id is
     * already a String; the first match wins.
     */
    private fun findMatchingProduct(
        content: OriginalDetailContent,
        localVideo: LocalVideoInfo
    ): Product? {
        return content.products.find { product ->
            product.id.toString() == localVideo.id
        }
    }

    /**
     * The content's own id is sent as the preview license key. The unwatched callback receives the
     * title right after the request starts.
     */
    private fun handlePreviewFallback(
        content: OriginalDetailContent,
        unWatchedHandling: (title: String) -> Unit,
        isRedirect: Boolean
    ) {
        requestPreviewVideoUrl(
            productId = content.id.toString(),
            playbackSpeedIndex = 12,
            isRedirect = isRedirect
        )
        unWatchedHandling(content.title)
    }

    fun requestVideoUrl(
        localVideoInfo: LocalVideoInfo,
        playbackSpeedIndex: Int,
        isSubtitleEnable: Boolean
    ) {
        localVideoId = localVideoInfo.id
        _loading.value = true
        // The save runs independently of the license request: its disposable joins
        // compositeDisposable, and its outcome has no effect on the license call.
        originalVideoSaveUseCase.save(localVideoInfo)
            .add(compositeDisposable)
        // On success the license response becomes videoUrl and isSubtitleEnable is passed
        // positionally; isRedirect is not given on this path.
        subscribeSingle(
            single = originalVideoLicenseUseCase.execute(localVideoInfo.id),
            onSuccess = { response ->
                _loading.value = false
                _previewVideoUrl.value = ValueEvent(
                    PreviewVideoUrl(
                        videoUrl = response,
                        playbackSpeedIndex = playbackSpeedIndex,
                        isSubtitleEnable,
                    )
                )
            },
            onError = { error ->
                _loading.value = false

                errorEvents.value = ValueEvent(error)
            }
        )
    }

    /**
     * Same loading and error handling as requestVideoUrl, but nothing is saved and localVideoId is
     * left unchanged.
     */
    private fun requestPreviewVideoUrl(
        productId: String,
        playbackSpeedIndex: Int,
        isRedirect: Boolean,
    ) {
        _loading.value = true
        subscribeSingle(
            single = originalPreviewVideoLicenseUseCase.execute(productId),
            onSuccess = { response ->
                _loading.value = false
                _previewVideoUrl.value = ValueEvent(
                    PreviewVideoUrl(
                        videoUrl = response,
                        playbackSpeedIndex = playbackSpeedIndex,
                        isRedirect = isRedirect
                    )
                )
            },
            onError = { error ->
                _loading.value = false
                errorEvents.value = ValueEvent(error)
            }
        )
    }

    fun markSelectedProduct(
        products: List<Product>,
        product: Product
    ): List<Product> {
        // Mutates each item in place and returns the same objects. For products A, B, C with
        // product B, only B ends selected. If product equals none of them, all end unselected; if
        // several items equal it, each becomes selected.
        return products.map { item ->
            item.apply { this.selected = this == product }
        }
    }
}
