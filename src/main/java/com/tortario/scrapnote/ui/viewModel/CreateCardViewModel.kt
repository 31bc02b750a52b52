/*
 * Holds the state of a card being created from one cropped image and turns it into a card. The
 * activity calls initData first, which loads review reasons and memo tags in parallel. Until that
 * load succeeds, getCreateCardViewItem does nothing. After it, the activity writes the selection
 * fields directly and calls getCreateCardViewItem or updateSelectableState to refresh
 * cardViewItems and isSelectable. createCard uploads the cropped, solution and retouched images in
 * parallel and then creates the card, reporting on loadState, while createState reports only the
 * initial load.
 */
package com.tortario.scrapnote.ui.viewModel

import com.tortario.qanda.baseapp.camera.model.CameraResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.getImageSize
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.saveBitmapToTempFile
import com.tortario.qanda.domain.imageupload.model.ImageKeyBucket
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.scrapnote.model.CardDetailReason
import com.tortario.qanda.domain.scrapnote.model.CardImageViewItem
import com.tortario.qanda.domain.scrapnote.model.CardViewItem
import com.tortario.qanda.domain.scrapnote.model.CardViewItemType
import com.tortario.qanda.domain.scrapnote.model.DisplayImageType
import com.tortario.qanda.domain.scrapnote.model.Image
import com.tortario.qanda.domain.scrapnote.model.ImageBucket
import com.tortario.qanda.domain.scrapnote.model.MemoTag
import com.tortario.qanda.domain.scrapnote.model.MemoTagList
import com.tortario.qanda.domain.scrapnote.model.MemoViewItem
import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.qanda.domain.scrapnote.model.CreateCardInfo
import com.tortario.qanda.domain.scrapnote.model.UserSolveImageViewItem
import com.tortario.qanda.domain.scrapnote.model.WrongSubViewItem
import com.tortario.qanda.domain.scrapnote.model.WrongViewItem
import com.tortario.qanda.domain.scrapnote.usecase.CreateCardUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetCardCreateViewItemUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetMemoTagUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetReviewReasonUseCase
import com.tortario.qanda.ui.LoadState
import com.tortario.scrapnote.ui.activity.ScrapNoteCreateCardActivity
import com.tortario.scrapnote.util.getBucketName
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.SupervisorJob

@HiltViewModel
class CreateCardViewModel @Inject constructor(
    private val getReviewReasonUseCase: GetReviewReasonUseCase,
    private val getMemoTagList: GetMemoTagUseCase,
    private val createCardUseCase: CreateCardUseCase,
    private val getCardCreateViewItemUseCase: GetCardCreateViewItemUseCase,
    private val imageUploadRepository: ImageUploadRepository
) : ViewModel() {

    /**
     * Also acts as initData's marker: null means no load has started or the last load failed.
     */
    private var cropImageUri: Uri? = null
    /**
     * Set only by a successful initData; getCreateCardViewItem returns early while this or
     * memoTagList is null.
     */
    private var reviewReason: ReviewReason? = null
    private var memoTagList: MemoTagList? = null

    /**
     * When true, createCard uploads retouchDrawable, which must then be non-null, and labels the
     * card "retouched" instead of "original".
     */
    var isRetouched: Boolean = false
    var selectedReasonId: Long? = null
    /**
     * Only matters when the selected reason has sub reasons; both updateSelectableState and
     * getCreateCardViewItem ignore it otherwise.
     */
    var selectedSubReasonId: Long? = null
    /**
     * Stored as Number and converted to Long when sent or shown.
     */
    var memoTagIds = arrayListOf<Number>()
    var memo: String? = null

    var retouchDrawable: Drawable? = null

    /**
     * imageUrl holds a local URI string here; createCard parses and uploads each entry.
     */
    val solveImages = arrayListOf<Image>()

    /**
     * SharedFlows without replay: a value emitted while nothing collects is dropped, so collectors
     * must start before createCard or initData runs.
     */
    private val mutableLoadState = MutableSharedFlow<LoadState<*>>()
    val loadState = mutableLoadState.asSharedFlow()

    private val mutableCreateState = MutableSharedFlow<LoadState<*>>()
    val createState = mutableCreateState.asSharedFlow()

    private val mutableCardViewItems = MutableLiveData<List<CardViewItem>>()
    val cardViewItems: LiveData<List<CardViewItem>> = mutableCardViewItems

    private val mutableIsSelectable = MutableLiveData<Boolean>()
    val isSelectable: LiveData<Boolean> = mutableIsSelectable


    /**
     * Example: reason 3 with sub reasons and no sub reason selected gives false, and selecting one
     * gives true. If reviewReason is null or no content matches the id, the previous value is left
     * unchanged.
     */
    fun updateSelectableState() {
        if (selectedReasonId == null) {
            mutableIsSelectable.value = false
        } else {
            reviewReason?.content?.forEach {
                if (selectedReasonId == it.id) {
                    if (it.subReason.isEmpty()) {
                        mutableIsSelectable.value = true
                    } else {
                        mutableIsSelectable.value = selectedSubReasonId != null
                    }
                }
            }
        }
    }

    /**
     * context is needed only to write the retouch bitmap to a temporary file before upload. Any
     * thrown error, including a failed upload, ends in LoadState.Error on loadState.
     */
    fun createCard(noteId: Long, context: ScrapNoteCreateCardActivity) {
        viewModelScope.launchCoroutine {
            runCatching {
                mutableLoadState.emit(LoadState.Loading)
                // Uploads the cropped, solution and retouched images in parallel
                val deffered = awaitAll(
                    async(SupervisorJob()) {
                        // Throws when initData never succeeded; runCatching turns that into an
                        // error state.
                        val uri = requireNotNull(cropImageUri)
                        val imageSize = uri.getImageSize()
                        // The upload returns a key that is wrapped in ImageKeyBucket to get the
                        // imageKey stored in the card.
                        val imageKey = ImageKeySource.REVIEW_NOTE_ORIGIN.let {
                            ImageKeyBucket(
                                imageUploadRepository.uploadImageUri(cropImageUri.toString(), it).key
                            ).imageKey
                        }
                        ImageBucket(
                            getBucketName(null),
                            imageKey,
                            imageSize.width,
                            imageSize.height
                        )
                    },

                    async(SupervisorJob()) {
                        // The solution images upload one after another inside this single async;
                        // an empty solveImages gives an empty list.
                        solveImages.map { image ->
                            val imageUri = Uri.parse(image.imageUrl)
                            val imageSize = imageUri.getImageSize()
                            val solutionImageKey =
                                ImageKeySource.REVIEW_NOTE_SOLUTION.let {
                                    ImageKeyBucket(
                                        imageUploadRepository.uploadImageUri(image.imageUrl, it).key
                                    ).imageKey
                                }
                            ImageBucket(
                                getBucketName(null),
                                solutionImageKey,
                                imageSize.width,
                                imageSize.height
                            )
                        }
                    },

                    async(SupervisorJob()) {
                        // Without a retouch this result is null, so retouchImage at index 2 is
                        // null.
                        if (!isRetouched) {
                            null
                        } else {
                            val retouch = requireNotNull(retouchDrawable)

                            val file = saveBitmapToTempFile(context, retouch.toBitmap())
                            // When no file is written, imageSize is null and the bucket gets null
                            // width and height.
                            val imageSize = file?.getImageSize()
                            val imageKey =
                                ImageKeySource.REVIEW_NOTE_RETOUCH.let {
                                    ImageKeyBucket(
                                        imageUploadRepository.uploadImageUri(file.toString(), it).key
                                    ).imageKey
                                }
                            ImageBucket(
                                getBucketName(null),
                                imageKey,
                                imageSize?.width,
                                imageSize?.height
                            )
                        }
                    }
                )
                // These casts depend on the async blocks above staying in this order: crop,
                // solutions, retouch.
                val cardDetailImage = deffered[0] as ImageBucket
                val solutionImages = deffered[1] as List<ImageBucket>
                val retouchImage = deffered[2] as ImageBucket?

                createCardUseCase(
                    noteId, CreateCardInfo(
                        "workbook",
                        cardDetailImage,
                        retouchImage,
                        if (isRetouched) "retouched" else "original",
                        selectedReasonId?.toInt(),
                        selectedSubReasonId?.toInt(),
                        memo,
                        memoTagIds.map { it.toLong() },
                        null,
                        null,
                        null,
                        solutionImages
                    )
                ).getOrThrow()
            }.onSuccess {
                // Reports the id of the created card, taken from the use case's result.
                mutableLoadState.emit(LoadState.Success(it.cardId))
            }.onFailure {
                mutableLoadState.emit(LoadState.Error(it))
            }
        }
    }

    /**
     * Rebuilds the whole list from the current fields. A failure while building leaves the
     * previous list in place, because only success is handled.
     */
    fun getCreateCardViewItem() {
        viewModelScope.launchCoroutine {
            val size = cropImageUri?.getImageSize()
            val image = Image(null, cropImageUri.toString(), size?.width, size?.height)
            val param1 = reviewReason
            val param2 = memoTagList
            val param3 = selectedReasonId
            val param4 = selectedSubReasonId
            // solveImages is copied, so later additions do not change this build. memoTagIds is
            // not copied.
            val param5 = solveImages.toList()
            val param6 = memo
            val param7 = memoTagIds

            // Returns before loading succeeds, so calls made during loading produce no list.
            if (param1 == null || param2 == null) return@launchCoroutine

            // Item order is: card image, reason group, optional sub group, solve images, memo
            // tags. Example: a selected reason with sub reasons gives five items, and a reason
            // without them gives four.
            runCatching {
                val items = arrayListOf<CardViewItem>()
                items.add(
                    CardViewItem(
                        CardViewItemType.CARD_IMAGE,
                        CardImageViewItem(
                            image,
                            null,
                            if (isRetouched) DisplayImageType.RETOUCH else DisplayImageType.ORIGINAL
                        )
                    )
                )
                // The selection is passed by id only, with empty text; no reason selected gives
                // null.
                val detailReason = param3?.let {
                    CardDetailReason(ReviewReason.ReviewReasonContent.SubReason(it, ""), null)
                }
                items.add(CardViewItem(CardViewItemType.WRONG_SELECT_GROUP, WrongViewItem(detailReason, param1)))
                // The sub-reason group appears only for the selected reason, and only if it has
                // sub reasons.
                param1.content.forEach { content ->
                    if (param3 == content.id && content.subReason.isNotEmpty()) {
                        val subReason = param4?.let { ReviewReason.ReviewReasonContent.SubReason(it, "") }
                        items.add(
                            CardViewItem(
                                CardViewItemType.WRONG_SELECT_SUB_GROUP,
                                WrongSubViewItem(subReason, content.subReason)
                            )
                        )
                    }
                }
                items.add(CardViewItem(CardViewItemType.SOLVE_IMAGE, UserSolveImageViewItem(param5)))
                // Selected tags carry only their id; the full tag list comes from memoTagList.
                val memoTags = param7.map { MemoTag(it.toLong(), null) }
                items.add(
                    CardViewItem(
                        CardViewItemType.MEMO_TAG,
                        MemoViewItem(memoTags, param2.memoTags, param6)
                    )
                )
                items
            }.onSuccess {
                mutableCardViewItems.value = it
            }
        }
    }

    /**
     * A solution photo taken with the camera: its cropped image joins the card's solution images.
     */
    fun addUserImage(result: CameraResult) {
        // A result without a cropped URI is ignored and the list is not rebuilt.
        val uri = result.cropResult?.croppedUri ?: return
        val size = uri.getImageSize()
        solveImages.add(Image(null, uri.toString(), size.width, size.height))
        // Rebuilds the items so the new solution image is shown.
        getCreateCardViewItem()
    }

    fun initData(croppedImageUri: Uri) {
        // The reasons and tags load until a load succeeds; the URI is cleared if loading fails, so
        // only calls after a successful load ignore their argument and only rebuild the items.
        if (cropImageUri == null) {
            cropImageUri = croppedImageUri
            viewModelScope.launchCoroutine {
                mutableCreateState.emit(LoadState.Loading)
                runCatching {
                    // Both requests run in parallel; if either fails, onFailure handles the error.
                    awaitAll(
                        async(SupervisorJob()) { getReviewReasonUseCase().getOrThrow() },
                        async(SupervisorJob()) { getMemoTagList().getOrThrow() },
                    )
                }.onSuccess {
                    // The indexes follow the order of the two async blocks.
                    reviewReason = it[0] as ReviewReason
                    memoTagList = it[1] as MemoTagList
                    // Builds the items before Success is emitted, so they are ready when the load
                    // reports success.
                    getCreateCardViewItem()
                    mutableCreateState.emit(LoadState.Success(Unit))
                }.onFailure {
                    // Clearing the URI lets the next initData call retry the load with its
                    // argument.
                    cropImageUri = null
                    mutableCreateState.emit(LoadState.Error(it))
                }
            }
        } else {
            // If the first load is still running, this call does nothing because reviewReason is
            // still null. That load's success rebuilds the items afterwards.
            getCreateCardViewItem()
        }
    }
}
