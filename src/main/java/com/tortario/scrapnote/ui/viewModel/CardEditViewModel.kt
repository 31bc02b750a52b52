/*
 * Backs a card edit screen: it turns a CardItem into an ordered list of typed CardViewItem rows
 * published through LiveData, lets the screen change memo tags and solution images on
 * editedCardItem, then uploads new images and sends the update. The public fields originalCardItem
 * and editedCardItem must be set by the caller; row building and the modify methods read
 * editedCardItem. updateCard compares editedCardItem against originalCardItem to derive added and
 * removed tag ids and removed image ids. It reports progress on loadStateSharedFlow as Loading
 * followed by Success or Error.
 */
package com.tortario.scrapnote.ui.viewModel

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.getImageSize
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.saveBitmapToTempFile
import com.tortario.qanda.domain.imageupload.model.ImageKeyBucket
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.scrapnote.model.AutoSelectViewItem
import com.tortario.qanda.domain.scrapnote.model.CardImageViewItem
import com.tortario.qanda.domain.scrapnote.model.CardItem
import com.tortario.qanda.domain.scrapnote.model.CardViewItem
import com.tortario.qanda.domain.scrapnote.model.CardViewItemType
import com.tortario.qanda.domain.scrapnote.model.CqBqViewItem
import com.tortario.qanda.domain.scrapnote.model.DisplayImageType
import com.tortario.qanda.domain.scrapnote.model.Image
import com.tortario.qanda.domain.scrapnote.model.ImageBucket
import com.tortario.qanda.domain.scrapnote.model.MemoTag
import com.tortario.qanda.domain.scrapnote.model.MemoViewItem
import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.qanda.domain.scrapnote.model.UpdateCardInfo
import com.tortario.qanda.domain.scrapnote.model.UserSolveImageViewItem
import com.tortario.qanda.domain.scrapnote.model.WrongSubViewItem
import com.tortario.qanda.domain.scrapnote.model.WrongViewItem
import com.tortario.qanda.domain.scrapnote.usecase.GetCardEditViewItemUseCase
import com.tortario.qanda.domain.scrapnote.usecase.UpdateCardUseCase
import com.tortario.qanda.ui.LoadState
import com.tortario.scrapnote.util.getBucketName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CardEditViewModel @Inject constructor(
    private val getCardEditViewItemUseCase: GetCardEditViewItemUseCase,
    private val updateCardUseCase: UpdateCardUseCase,
    private val imageUploadRepository: ImageUploadRepository,
) : ViewModel() {
    /**
     * Baseline for the diffs in updateCard; when null, the removed tag and removed image lists are
     * sent as null.
     */
    var originalCardItem: CardItem? = null

    /**
     * Created with no replay, so states emitted while nothing is collecting are dropped rather
     * than delivered later.
     */
    private val _loadStateFlow = MutableSharedFlow<LoadState<*>>()
    val loadStateSharedFlow: SharedFlow<LoadState<*>> = _loadStateFlow.asSharedFlow()

    /**
     * Replaced with a whole new list on each successful publish; left unchanged when building
     * fails.
     */
    private val _cardViewItemsLiveData = MutableLiveData<List<CardViewItem>>()
    val cardViewItemsLiveData = _cardViewItemsLiveData

    private val _booleanLiveData = MutableLiveData<Boolean>()
    val booleanLiveData = _booleanLiveData

    /**
     * Working copy that the modify methods change in place; rebuildCardViewItems and updateCard
     * read it.
     */
    var editedCardItem: CardItem? = null

    /**
     * Drawn to a bitmap and uploaded in updateCard only when the display type is RETOUCH and the
     * card has no retouchImage; if it is null then, the upload task throws and updateCard emits
     * Error.
     */
    var retouchDrawable: Drawable? = null

    /**
     * Builds rows in a fixed order: card image, wrong-reason group, optional sub-reason group, CQ,
     * BQ, solve image, memo and tags, optional auto selection. The whole build is inside
     * runCatching, so any throw is only logged and nothing is published; a null content publishes
     * an empty list.
     */
    fun publishCardViewItems(cardItem: CardItem) {
        runCatching {
            cardItem.run {
                val list = mutableListOf<CardViewItem>()
                val card = content

                card?.run {
                    list.add(CardViewItem(CardViewItemType.CARD_IMAGE, CardImageViewItem(originalImage, retouchImage, displayImageType)))

                    // A null reviewReason list on the card item throws here, so no rows are
                    // published for that card.
                    val reason =
                        ReviewReason(cardItem.reviewReason ?: throw IllegalArgumentException("Required value was null."))
                    list.add(
                        CardViewItem(
                            CardViewItemType.WRONG_SELECT_GROUP,
                            WrongViewItem(this.reviewReason, reason),
                        ),
                    )

                    // Adds a sub-reason row for each reason entry whose id matches the card's
                    // selected main reason and that has sub reasons; for example selected id 3
                    // with entry 3 holding two sub reasons gives one row.
                    cardItem.reviewReason?.forEach { reviewReasonItem ->
                        if (this.reviewReason?.mainReviewReason?.id == reviewReasonItem.id) {
                            if (reviewReasonItem.subReason.isNotEmpty()) {
                                list.add(
                                    CardViewItem(
                                        CardViewItemType.WRONG_SELECT_SUB_GROUP,
                                        WrongSubViewItem(cardItem.content?.reviewReason?.subReviewReason, reviewReasonItem.subReason),
                                    ),
                                )
                            }
                        }
                    }

                    // A template can contain both resource types, in which case a CQ row and a BQ
                    // row are both added, each wrapping the same item; a null template adds
                    // neither.
                    if (this.solution?.searchSolutionData?.template?.contains(getCardEditViewItemUseCase.checkCqUseCase.resourceType) == true) {
                        list.add(
                            CardViewItem(
                                CardViewItemType.CQ,
                                CqBqViewItem(
                                    this.solution?.searchSolutionData?.item
                                        ?: throw IllegalArgumentException("Required value was null."),
                                ),
                            ),
                        )
                    }

                    if (this.solution?.searchSolutionData?.template?.contains(getCardEditViewItemUseCase.checkBqUseCase.resourceType) == true) {
                        list.add(
                            CardViewItem(
                                CardViewItemType.BQ,
                                CqBqViewItem(
                                    this.solution?.searchSolutionData?.item
                                        ?: throw IllegalArgumentException("Required value was null."),
                                ),
                            ),
                        )
                    }

                    list.add(CardViewItem(CardViewItemType.SOLVE_IMAGE, UserSolveImageViewItem(this.solution?.userImage)))

                    list.add(CardViewItem(CardViewItemType.MEMO_TAG, MemoViewItem(this.memoTags, cardItem.memoTags, this.memo)))

                    this.section?.let { section ->
                        // The auto selection item is only shown when the user's grade is above 7
                        val threshold = getCardEditViewItemUseCase.showClassifiedUseCase.repository.getMe().grade ?: 0
                        // A null grade counts as 0 and hides the item.
                        if (threshold > 7) {
                            list.add(CardViewItem(CardViewItemType.AUTO_SELECTION, AutoSelectViewItem(section, useClassifiedSection)))
                        }
                    }
                }

                list
            }
        }.onSuccess {
            // Setting value directly requires this method to be called on the main thread.
            _cardViewItemsLiveData.value = it
        }.onFailure {
            Timber.d(it)
        }
    }

    /**
     * Changes only editedCardItem and does not republish rows. Selecting adds a tag with an empty
     * name, and selecting the same id twice adds it twice; deselecting removes every tag with that
     * id. When memoTags is null nothing changes.
     */
    fun modifySelectMemoTag(
        id: Int,
        isSelected: Boolean,
    ) {
        val list = editedCardItem?.content?.memoTags?.toMutableList()
        if (isSelected) {
            list?.add(MemoTag(id.toLong(), ""))
        } else {
            list?.removeIf { it.id == id.toLong() }
        }
        editedCardItem?.content?.memoTags = list
    }

    fun modifySolveUserImage(
        isActivated: Boolean,
        uri: Uri,
    ) {
        // Images added here get a null id, which is what updateCard uses to pick images for
        // upload.
        val list = editedCardItem?.content?.solution?.userImage?.toMutableList()
        if (isActivated) {
            val imageSize = getImageSize(uri)
            list?.add(Image(null, uri.toString(), imageSize.width, imageSize.height))
        } else {
            // Removal matches by URI string, so it also drops a saved image whose imageUrl equals
            // it, which getRemovedImageIds then reports as deleted.
            list?.removeIf { it.imageUrl == uri.toString() }
        }
        editedCardItem?.content?.solution?.userImage = list
        rebuildCardViewItems()
    }

    internal fun rebuildCardViewItems() {
        // The null check sits outside the runCatching in publishCardViewItems, so an unset
        // editedCardItem throws to the caller.
        publishCardViewItems(editedCardItem ?: throw IllegalArgumentException("Required value was null."))
    }

    fun updateCard(
        cardId: Long,
        context: Context,
    ) {
        // The two image tasks run in parallel on IO and are awaited before the update call; any
        // failure from them or from the use case ends as Error.
        viewModelScope.launchCoroutine(Dispatchers.Main) {
            _loadStateFlow.emit(LoadState.Loading)
            runCatching {
                // With no editedCardItem the block yields null without any request, and Success is
                // still emitted.
                val originalCardContent = editedCardItem ?: return@runCatching null
                listOf(
                    async(Dispatchers.IO) {
                        originalCardContent.content?.run {
                            // Skips the retouch upload unless RETOUCH is chosen and no
                            // retouchImage exists yet, e.g. ORIGINAL gives null and RETOUCH with
                            // an existing retouchImage also gives null.
                            if (displayImageType != DisplayImageType.RETOUCH || retouchImage != null) {
                                return@async null
                            }
                            val bitmap =
                                (retouchDrawable ?: throw IllegalArgumentException("Required value was null.")).toBitmap()
                            val uri =
                                saveBitmapToTempFile(context, bitmap)
                            // Width and height stay null when saving the temp file returned no
                            // URI.
                            val size = uri?.let { getImageSize(it) }
                            ImageKeyBucket(
                                imageUploadRepository.uploadImageUri(
                                    uri.toString(),
                                    ImageKeySource.REVIEW_NOTE_RETOUCH,
                                ).key,
                            ).run {
                                // The uploaded key becomes the bucket's imageUrl.
                                ImageBucket(
                                    bucketName = getBucketName(null),
                                    imageUrl = this.imageKey,
                                    width = size?.width,
                                    height = size?.height,
                                )
                            }
                        }
                    },
                    async(Dispatchers.IO) {
                        // Only images without an id are new and still need uploading
                        editedCardItem?.content?.solution?.userImage?.filter { image ->
                            image.id == null
                        }?.map { image -> image.imageUrl }?.map { imageUrl ->
                            val size = getImageSize(Uri.parse(imageUrl))
                            // Images in this task are uploaded one after another, in list order.
                            ImageKeyBucket(
                                imageUploadRepository.uploadImageUri(
                                    imageUrl,
                                    ImageKeySource.REVIEW_NOTE_SOLUTION,
                                ).key,
                            ).run {
                                ImageBucket(
                                    bucketName = getBucketName(null),
                                    imageUrl = this.imageKey,
                                    width = size.width,
                                    height = size.height,
                                )
                            }
                        }
                    },
                ).awaitAll().run {
                    // Index 0 holds the retouched image bucket, index 1 the uploaded solution images
                    val retouchedImage = this[0] as ImageBucket?
                    val solutionBuckets = this[1] as List<ImageBucket>

                    // getOrThrow turns a failed use case result into an exception so the outer
                    // runCatching emits Error; the display type is sent as the string "retouched"
                    // or "original".
                    updateCardUseCase(
                        cardId,
                        UpdateCardInfo(
                            retouchedImage = retouchedImage,
                            displayImageType =
                                if (originalCardContent.content?.displayImageType == DisplayImageType.RETOUCH) {
                                    "retouched"
                                } else {
                                    "original"
                                },
                            mainReviewReasonId = originalCardContent.content?.reviewReason?.mainReviewReason?.id?.toInt(),
                            subReviewReasonId = originalCardContent.content?.reviewReason?.subReviewReason?.id?.toInt(),
                            memo = originalCardContent.content?.memo,
                            memoTagIds = getAddedTagIds(),
                            deletedMemoTagIds = getRemovedTagIds(),
                            deletedSolutionImageIds = getRemovedImageIds(),
                            solutionImages = solutionBuckets,
                            useClassifiedSection = originalCardContent.content?.useClassifiedSection == true,
                        ),
                    ).getOrThrow()
                }
            }.onSuccess {
                _loadStateFlow.emit(LoadState.Success(Unit))
            }.onFailure {
                _loadStateFlow.emit(LoadState.Error(it))
            }
        }
    }

    /**
     * Ids in the edited tags that are not in the original tags, e.g. original [1, 2] and edited
     * [2, 5] give [5]. When the original tags are null the filter keeps nothing and an empty list
     * is returned; ids are narrowed with toInt.
     */
    private fun getAddedTagIds(): ArrayList<Int>? {
        val originalTagIds = originalCardItem?.content?.memoTags?.map { it.id }
        return editedCardItem?.content?.memoTags?.map { it.id }?.filter {
            originalTagIds?.contains(it) == false
        }?.mapTo(ArrayList()) { it.toInt() }
    }

    /**
     * Original images whose imageUrl no longer appears in the edited list, e.g. original A with id
     * 10 and B with id 11, edited [B, new C] give [10]. A removed original with a null id throws,
     * which updateCard reports as Error.
     */
    private fun getRemovedImageIds(): ArrayList<Long>? {
        val originalUserSolveImages = originalCardItem?.content?.solution?.userImage
        return originalUserSolveImages?.filter { item ->
            editedCardItem?.content?.solution?.userImage?.firstOrNull { it.imageUrl == item.imageUrl } == null
        }?.mapTo(ArrayList()) { it.id ?: throw IllegalArgumentException("Required value was null.") }
    }

    /**
     * Original ids missing from the edited tags, e.g. original [1, 2] and edited [2, 5] give [1].
     * When the edited tags are null the check is never false, so the result is empty; when the
     * original tags are null the result is null.
     */
    private fun getRemovedTagIds(): ArrayList<Int>? {
        val originalTagIds = originalCardItem?.content?.memoTags?.map { it.id } ?: return null
        val editedTagIds = editedCardItem?.content?.memoTags?.map { it.id }

        return originalTagIds.filter { editedTagIds?.contains(it) == false }.mapTo(
            arrayListOf(),
        ) { it.toInt() }
    }
}
