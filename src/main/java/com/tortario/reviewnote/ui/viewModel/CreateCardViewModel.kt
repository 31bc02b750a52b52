/*
 * Holds the state of a review-note card being built and turns it into a create request. initData
 * loads review reasons and memo tags in parallel, stores them and builds the preview through
 * getCreateCardViewItem, which does nothing until both lists are set. The screen writes the
 * selection fields directly and calls updateButtonEnabled after changing reasons. Finally it calls
 * createCard, which resolves keys for the original, solution and retouched images concurrently
 * before submitting. Load and create progress go out as LoadState events on shared flows, while
 * the preview items and the button state are LiveData.
 */
package com.tortario.reviewnote.ui.viewModel

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.size
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.saveBitmapUri
import com.tortario.qanda.domain.imageupload.model.ImageKeyBucket
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.reviewNote.model.CardViewItem
import com.tortario.qanda.domain.reviewNote.model.CreateCardInfo
import com.tortario.qanda.domain.reviewNote.model.Image
import com.tortario.qanda.domain.reviewNote.model.ImageBucket
import com.tortario.qanda.domain.reviewNote.model.MemoTagList
import com.tortario.qanda.domain.reviewNote.model.ReviewReason
import com.tortario.qanda.domain.reviewNote.usecase.CreateCardUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetCardCreateViewItemUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetMemoTagUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetReviewReasonUseCase
import com.tortario.qanda.ui.LoadState
import com.tortario.reviewnote.ui.activity.ReviewNoteCreateCardActivity
import com.tortario.reviewnote.util.getBucketName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The public vars are written by the screen and read only when the preview or the request is
 * built, so their values at call time decide the output.
 */
class CreateCardViewModel(
    private val getReviewReasonUseCase: GetReviewReasonUseCase,
    private val getMemoTagUseCase: GetMemoTagUseCase,
    private val createCardUseCase: CreateCardUseCase,
    private val getCardCreateViewItemUseCase: GetCardCreateViewItemUseCase,
    private val imageUploadRepository: ImageUploadRepository,
) : ViewModel() {
    var imageUri: Uri? = null // 필수 이미지
    var reviewReason: ReviewReason? = null
    var memoTagList: MemoTagList? = null

    /**
     * Must equal the id of an entry in reviewReason.content for updateButtonEnabled to enable the
     * button, and it is narrowed with toInt() when sent to createCard.
     */
    var reasonId: Long? = null
    var subReasonId: Long? = null
    /**
     * Read only when isRetouched is true, and createCard then calls requireNotNull on it.
     */
    var retouchDrawable: Drawable? = null
    var isRetouched = false // 보정 여부

    var memo: String? = null
    /**
     * Starts empty, so a card with no tags sends an empty list rather than null.
     */
    var tagIds = arrayListOf<Long>()

    // 로드
    private val _loadStateEvents = MutableSharedFlow<LoadState<Unit>>()
    /**
     * MutableSharedFlow() has no replay or buffer, so a collector that subscribes after an emit
     * misses it, and emit suspends until the current subscribers take the value.
     */
    val loadStateFlow: SharedFlow<LoadState<Unit>> = _loadStateEvents.asSharedFlow()

    // 카드 생성
    private val _createCardEvents = MutableSharedFlow<LoadState<Long>>()
    /**
     * Emits Loading, then either Success with the cardId returned by the use case or Error with
     * the thrown cause.
     */
    val createCardFlow: SharedFlow<LoadState<Long>> = _createCardEvents.asSharedFlow()

    /**
     * Replaced as a whole each time getCreateCardViewItem succeeds, and a failed result leaves the
     * previous list in place.
     */
    private val _cardViewItems = MutableLiveData<List<CardViewItem>>()
    val cardViewItemsLiveData = _cardViewItems

    private val _buttonEnabled = MutableLiveData<Boolean>()
    val buttonEnabledLiveData = _buttonEnabled

    /**
     * Filled by the screen, and in createCard each imageUrl is parsed back into a Uri for its size
     * and also passed as the source for its key.
     */
    val solveImages = ArrayList<Image>()



    // 버튼 업데이트
    fun updateButtonEnabled() {
        // With no reason chosen the button is off, whatever subReasonId holds.
        if (reasonId == null) {
            _buttonEnabled.value = false
        } else {
            // Only the matching reason sets the state, so if reviewReason is null or no entry has
            // reasonId, the button keeps its previous value.
            reviewReason?.content?.forEach { reason ->
                if (reasonId == reason.id) {
                    // Example: a reason that has sub reasons with subReasonId null gives false,
                    // and choosing a sub reason and calling again gives true.
                    if (reason.subReason.isEmpty()) _buttonEnabled.value = true
                    else _buttonEnabled.value = subReasonId != null
                }
            }
        }
    }

    // 카드 생성
    fun createCard(noteId: Long, activity: ReviewNoteCreateCardActivity) {
        // Loading is emitted before any IO starts, and every step, including the final use case
        // call, runs inside this runCatching.
        viewModelScope.launchCoroutine {
            kotlin.runCatching {
                _createCardEvents.emit(LoadState.Loading)
                // The order of this list is fixed: index 0 is the original, 1 is the solutions and
                // 2 is the retouch, and the casts below rely on it.
                val uploadImages = listOf(
                    async(Dispatchers.IO) {
                        // The original image is required, so a null imageUri throws here.
                        val size = requireNotNull(imageUri).size()
                        ImageBucket(
                            bucket = getBucketName(null),
                            key = ImageKeyBucket(imageUploadRepository.getUuid(imageUri.toString(), ImageKeySource.REVIEW_NOTE_ORIGIN).uuid).key,
                            width = size.width,
                            height = size.height
                        )
                    },
                    async(Dispatchers.IO) {
                        // Keys are requested one after another in this single coroutine, so the
                        // output keeps the order of solveImages.
                        solveImages.map {
                            val size = Uri.parse(it.imageUrl).size()
                            ImageBucket(
                                bucket = getBucketName(null),
                                key = ImageKeyBucket(imageUploadRepository.getUuid(it.imageUrl, ImageKeySource.REVIEW_NOTE_SOLUTION).uuid).key,
                                width = size.width,
                                height = size.height
                            )
                        }
                    },
                    async(Dispatchers.IO) {
                        // When the image is not retouched this slot yields null, which becomes
                        // retouchImage = null in the request.
                        if (isRetouched) {
                            // The drawable is first saved as a bitmap through the activity, so
                            // that the saved file's Uri can be sized and keyed like the other
                            // images.
                            val uri = activity.saveBitmapUri(requireNotNull(retouchDrawable).toBitmap())
                            val size = uri?.size()
                            ImageBucket(
                                bucket = getBucketName(null),
                                key = ImageKeyBucket(imageUploadRepository.getUuid(uri.toString(), ImageKeySource.REVIEW_NOTE_RETOUCH).uuid).key,
                                width = size?.width,
                                height = size?.height
                            )
                        } else null
                    }
                ).awaitAll()
                // awaitAll returns one common type for the three mixed results, so each slot is
                // cast back by its position.
                val exposedImage = uploadImages[0] as ImageBucket
                val exposedSolutions = uploadImages[1] as List<ImageBucket>
                val exposedRetouch = uploadImages[2] as ImageBucket?

                val info = CreateCardInfo(
                    type = "workbook",
                    exposedImage = exposedImage,
                    retouchImage = exposedRetouch,
                    state = if (isRetouched) "retouched" else "original",
                    reason = reasonId?.toInt(),
                    subReason = subReasonId?.toInt(),
                    memo = memo,
                    memoTagIds = tagIds,
                    null,
                    null,
                    null,
                    solutionImages = exposedSolutions,
                )
                // getOrThrow turns a failed Result into an exception, so it reaches onFailure
                // below like any upload error.
                createCardUseCase(noteId = noteId, info = info).getOrThrow()
            }
                .onSuccess { _createCardEvents.emit(LoadState.Success(it.cardId)) }
                .onFailure { _createCardEvents.emit(LoadState.Error(it)) }

        }
    }

    // 만들기 화면 카드
    fun getCreateCardViewItem() {
        viewModelScope.launchCoroutine {
            val size = imageUri?.size()
            val exposedImageItem = Image(
                null,
                imageUrl = imageUri.toString(),
                width = size?.width,
                height = size?.height
            )
            // Both lists must be loaded; until initData succeeds either is null and this call does
            // nothing.
            reviewReason?.let { reviewReason ->
                memoTagList?.let { memoTagList ->
                    getCardCreateViewItemUseCase(
                        retouched = isRetouched,
                        reviewReason = reviewReason,
                        memoTagList = memoTagList,
                        exposedImage = exposedImageItem,
                        reason = reasonId,
                        subReason = subReasonId,
                        solveImages = solveImages.toList(),
                        memo = memo,
                        tagIds = tagIds
                    ).onSuccess { _cardViewItems.value = it }
                }
            }
        }
    }

    // 오답 이유, 메모 태그 받아오기
    fun initData(uri: Uri) {
        // The lists are loaded until a load succeeds. imageUri is set before loading and cleared
        // if loading fails, so every call after a successful load only rebuilds the view item.
        if (imageUri == null) {
            imageUri = uri
            viewModelScope.launchCoroutine {
                _loadStateEvents.emit(LoadState.Loading)
                kotlin.runCatching {
                    listOf(
                        async(Dispatchers.IO) {
                            getReviewReasonUseCase().getOrThrow()
                        },
                        async(Dispatchers.IO) {
                            getMemoTagUseCase().getOrThrow()
                        }
                    ).awaitAll()
                }
                    .onSuccess {
                        // Results come back in the order they were listed: index 0 holds the
                        // reasons and index 1 the memo tags.
                        reviewReason = it[0] as ReviewReason
                        memoTagList = it[1] as MemoTagList
                        // The preview build is launched before Success is emitted, so the screen
                        // receives the event while the items are still being computed.
                        getCreateCardViewItem()
                        _loadStateEvents.emit(LoadState.Success(Unit))
                    }
                    .onFailure {
                        imageUri = null
                        _loadStateEvents.emit(LoadState.Error(it))
                    }
            }
        } else {
            // A call made while the first load is still running also lands here, and with the
            // lists not yet set it does nothing. The preview then appears when the load finishes.
            getCreateCardViewItem()
        }
    }
}
