/*
 * Turns an editable card into an ordered list of view items for the edit screen, records the
 * user's memo tag and solve image edits on the working copy `card`, and on save uploads new images
 * and sends a change set. The change set comes from comparing `card` against `originalCard`. Both
 * fields, and `retouchDrawable` when a retouched image is shown but not yet stored, must be set
 * before the edit and save methods are called. `buildCardViewItems` publishes through
 * `cardViewItems`. `updateCard` reports through `loadState`, emitting Loading and then either
 * Success or Error.
 */
package com.tortario.reviewnote.ui.viewModel

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.getUriSize
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.saveToUri
import com.tortario.qanda.domain.imageupload.model.ImageKeyBucket
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.reviewNote.model.AutoSelectViewItem
import com.tortario.qanda.domain.reviewNote.model.CardImageViewItem
import com.tortario.qanda.domain.reviewNote.model.CardItem
import com.tortario.qanda.domain.reviewNote.model.CardViewItem
import com.tortario.qanda.domain.reviewNote.model.CardViewItemType
import com.tortario.qanda.domain.reviewNote.model.CqBqViewItem
import com.tortario.qanda.domain.reviewNote.model.DisplayImageType
import com.tortario.qanda.domain.reviewNote.model.Image
import com.tortario.qanda.domain.reviewNote.model.ImageBucket
import com.tortario.qanda.domain.reviewNote.model.MemoTag
import com.tortario.qanda.domain.reviewNote.model.MemoViewItem
import com.tortario.qanda.domain.reviewNote.model.ReviewReason
import com.tortario.qanda.domain.reviewNote.model.UpdateCardInfo
import com.tortario.qanda.domain.reviewNote.model.UserSolveImageViewItem
import com.tortario.qanda.domain.reviewNote.model.WrongSubViewItem
import com.tortario.qanda.domain.reviewNote.model.WrongViewItem
import com.tortario.qanda.domain.reviewNote.usecase.GetCardEditViewItemUseCase
import com.tortario.qanda.domain.reviewNote.usecase.UpdateCardUseCase
import com.tortario.qanda.ui.LoadState
import com.tortario.reviewnote.util.orDefaultName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

class CardEditViewModel(
    private val getCardEditViewItemUseCase: GetCardEditViewItemUseCase,
    private val updateCardUseCase: UpdateCardUseCase,
    private val imageUploadRepository: ImageUploadRepository,
) : ViewModel() {

        /**
         * A SharedFlow built with no arguments has no replay, so a collector that subscribes after
         * an emission never sees it, and an emission made while nothing collects is dropped.
         */
        private val mutableLoadState = MutableSharedFlow<LoadState<Unit>>()
    val loadState = mutableLoadState.asSharedFlow()

        private val mutableCardViewItems = MutableLiveData<List<CardViewItem>>()
    val cardViewItems: LiveData<List<CardViewItem>> = mutableCardViewItems

    private val mutableSaved = MutableLiveData<Boolean>()
    val saved: LiveData<Boolean> = mutableSaved

    /**
     * `originalCard` is the baseline the companion helpers diff against, and `card` is the copy
     * that the modify methods change in place. Changes are only detected if these are separate
     * objects.
     */
    var originalCard: CardItem? = null
    var card: CardItem? = null
    /**
     * Needed only by `updateCard`, which turns it into a bitmap when RETOUCH is displayed and
     * `retouchImage` is null. If it is unset in that case, `requireNotNull` throws and the save
     * ends in Error.
     */
    var retouchDrawable: Drawable? = null

    /**
     * Items are always added in this order: card image, wrong-reason group, an optional sub group,
     * CQ, BQ, solve images, memo tags and optional auto selection. A card with null content
     * publishes an empty list. Any exception, such as a null `reviewReasons` or null solution
     * items, is only logged, and `cardViewItems` keeps its previous value.
     */
    fun buildCardViewItems(card: CardItem) {
        runCatching {
            val cardViewItems = ArrayList<CardViewItem>()
            val content = card.content
            if (content != null) {
                cardViewItems.add(
                    CardViewItem(
                        CardViewItemType.CARD_IMAGE,
                        CardImageViewItem(content.originalImage, content.retouchImage, content.displayImageType)
                    )
                )
                cardViewItems.add(
                    CardViewItem(
                        CardViewItemType.WRONG_SELECT_GROUP,
                        WrongViewItem(content.reviewReason, ReviewReason(requireNotNull(card.reviewReasons)))
                    )
                )
                // A sub group is added only for a reason whose id equals the selected main reason
                // and which has sub reasons. For example, with reasons 1, 3 and 5 and main reason
                // 3 selected, one item is added for reason 3. With no main reason selected, none
                // is added.
                card.reviewReasons?.forEach { reviewReasonContent ->
                    val isSelectedMainReason =
                        content.reviewReason?.mainReviewReason?.id == reviewReasonContent.id
                    if (isSelectedMainReason && reviewReasonContent.subReasons.isNotEmpty()) {
                        cardViewItems.add(
                            CardViewItem(
                                CardViewItemType.WRONG_SELECT_SUB_GROUP,
                                WrongSubViewItem(
                                    card.content?.reviewReason?.subReviewReason,
                                    reviewReasonContent.subReasons
                                )
                            )
                        )
                    }
                }

                // A null solution type counts as not matching. When the prefix matches, the items
                // must be non-null, otherwise the whole build fails. The CQ and BQ checks are
                // independent, so a type matching both prefixes adds both items.
                val checkCqUseCase = getCardEditViewItemUseCase.checkCqUseCase
                val isCq = content.solution?.searchSolutionData?.type
                    ?.startsWith(checkCqUseCase.prefix) ?: false
                if (isCq) {
                    cardViewItems.add(
                        CardViewItem(
                            CardViewItemType.CQ,
                            CqBqViewItem(requireNotNull(content.solution?.searchSolutionData?.items))
                        )
                    )
                }

                val checkBqUseCase = getCardEditViewItemUseCase.checkBqUseCase
                val isBq = content.solution?.searchSolutionData?.type
                    ?.startsWith(checkBqUseCase.prefix) ?: false
                if (isBq) {
                    cardViewItems.add(
                        CardViewItem(
                            CardViewItemType.BQ,
                            CqBqViewItem(requireNotNull(content.solution?.searchSolutionData?.items))
                        )
                    )
                }

                cardViewItems.add(
                    CardViewItem(
                        CardViewItemType.SOLVE_IMAGE,
                        UserSolveImageViewItem(content.solution?.solveImageUrls)
                    )
                )
                cardViewItems.add(
                    CardViewItem(
                        CardViewItemType.MEMO_TAG,
                        MemoViewItem(content.memo, content.memoTag, card.allMemoTags)
                    )
                )
                // A null grade is treated as 0, so no auto selection item is added for it.
                content.classifiedSection?.let { classifiedSection ->
                    val grade = getCardEditViewItemUseCase.getUserUseCase.userRepository.getUser().grade
                    // Auto section selection is offered only when the user's grade is above 7
                    if ((grade ?: 0) > 7) {
                        cardViewItems.add(
                            CardViewItem(
                                CardViewItemType.AUTO_SELECTION,
                                AutoSelectViewItem(classifiedSection, content.useClassifiedSection)
                            )
                        )
                    }
                }
            }
            cardViewItems
        }
            .onSuccess {
                mutableCardViewItems.value = it
            }
            .onFailure {
                Timber.d(it)
            }
    }

    /**
     * Only the id of an added tag matters to the save diff, so the new tag gets an empty name. If
     * `memoTag` is null, the list stays null and nothing changes. Selecting the same id twice adds
     * it twice. Unlike `modifySolveUserImage`, this does not rebuild the view items.
     */
    fun modifySelectMemoTag(memoTagId: Int, isSelect: Boolean) {
        val memoTags = card?.content?.memoTag?.toMutableList()

        if(isSelect) memoTags?.add(MemoTag(id = memoTagId.toLong(), name = ""))
        else memoTags?.removeIf { it.id == memoTagId.toLong() }

        card?.content?.memoTag = memoTags
    }

    /**
     * A newly added image has a null id, and `updateCard` uses that to decide which images to
     * upload. Removal matches on the URI string. `card` must be set, because
     * `refreshCardViewItems` calls `requireNotNull` outside `buildCardViewItems`' `runCatching`
     * and would throw.
     */
    fun modifySolveUserImage(isSelect: Boolean, uri: Uri) {
        val images = card?.content?.solution?.solveImageUrls?.toMutableList()

        if (isSelect) {
            val imageSize = uri.getUriSize()
            images?.add(
                Image(
                    id = null,
                    url = uri.toString(),
                    width = imageSize.width,
                    height = imageSize.height
                )
            )
        } else {
            images?.removeIf { it.url == uri.toString() }
        }

        card?.content?.solution?.solveImageUrls = images
        refreshCardViewItems()
    }

    private fun refreshCardViewItems() = buildCardViewItems(card = requireNotNull(card))

    /**
     * Work runs on `Dispatchers.Default`. If `card` is null, the block returns null without
     * calling the use case, and Success is still emitted.
     */
    fun updateCard(id: Long, context: Context) {
        viewModelScope.launchCoroutine(Dispatchers.Default) {
            mutableLoadState.emit(LoadState.Loading)

            runCatching {
                val card = card ?: return@runCatching null

                // Passing a new `SupervisorJob` makes each upload a child of that job instead of
                // the launched coroutine. A failure is then rethrown at `awaitAll` and caught by
                // `runCatching`. The retouch upload and the solution uploads run concurrently.
                val retouchImageKey = async(SupervisorJob()) {
                    val content = card.content
                    // Upload happens only when the retouched image is displayed but has no stored
                    // image yet. In every other case, null means there is no retouch image to
                    // send.
                    if (!(content?.displayImageType == DisplayImageType.RETOUCH && content.retouchImage == null)) return@async null

                    val bitmap = requireNotNull(retouchDrawable).toBitmap()
                    val url = saveToUri(context, bitmap)
                    val image = url?.getUriSize()

                    imageUploadRepository.uploadImage(
                        url = url.toString(),
                        source = ImageKeySource.REVIEW_NOTE_RETOUCH,
                    ).let {
                        ImageBucket(
                            name = null.orDefaultName(),
                            key = ImageKeyBucket(it.uri).key,
                            width = image?.width,
                            height = image?.height
                        )
                    }
                }

                // Only images with a null id, which are the ones added in this session, are
                // uploaded, one after another within this coroutine. If `solveImageUrls` is null,
                // this yields null, and the cast of `result[1]` below then throws, so the save
                // reports Error.
                val addImageKeys = async(SupervisorJob()) {
                    this@CardEditViewModel.card?.content?.solution?.solveImageUrls
                        ?.filter { it.id == null }
                        ?.map { it.url }
                        ?.map { url ->
                            val image = Uri.parse(url).getUriSize()
                            imageUploadRepository.uploadImage(url, ImageKeySource.REVIEW_NOTE_SOLUTION).let {
                                ImageBucket(
                                    name = null.orDefaultName(),
                                    key = ImageKeyBucket(it.uri).key,
                                    width = image.width,
                                    height = image.height
                                )
                            }
                        }
                }

                // `awaitAll` returns results in list order: index 0 is the retouch bucket or null,
                // and index 1 is the list of solution buckets.
                val result = listOf(retouchImageKey, addImageKeys).awaitAll()
                val retouchImage = result[0] as ImageBucket?
                val addedImageKeys = result[1] as List<ImageBucket>

                // The image type is sent as the string "retouched" or "original". Reason ids are
                // narrowed from Long to Int. The tag and image diffs are computed at this point,
                // after the uploads finish.
                updateCardUseCase.updateCard(
                    id = id,
                    updateCardInfo = UpdateCardInfo(
                        retouchImage = retouchImage,
                        usedImageType = if (card.content?.displayImageType == DisplayImageType.RETOUCH) "retouched" else "original",
                        mainReviewReason = card.content?.reviewReason?.mainReviewReason?.id?.toInt(),
                        subReviewReason = card.content?.reviewReason?.subReviewReason?.id?.toInt(),
                        memo = card.content?.memo,
                        addedTagIds = getAddedTagIds(this@CardEditViewModel),
                        removedTagIds = getRemovedTagIds(this@CardEditViewModel),
                        removedImageIds = getRemovedImageIds(this@CardEditViewModel),
                        addedImageKeys = addedImageKeys,
                        isUseStandardUnit = card.content?.useClassifiedSection == true,
                    )
                )
            }.onSuccess {
                mutableLoadState.emit(LoadState.Success(Unit))
            }.onFailure {
                mutableLoadState.emit(LoadState.Error(it))
            }
        }
    }
    
    companion object {
        /**
         * Returns the current tag ids that are missing from the original. For example, original
         * [1, 2] and current [2, 3] give [3]. When the current tags are null, it returns null.
         * When the original tags are null, `contains` yields null, which is not false, so nothing
         * counts as added.
         */
        private fun getAddedTagIds(model: CardEditViewModel): ArrayList<Int>? {
            val currentMemoTags = model.card?.content?.memoTag?.map { it.id } ?: return null
            val originMemoTags = model.originalCard?.content?.memoTag?.map { it.id }
            return currentMemoTags.filter { originMemoTags?.contains(it) == false }
                .map { it.toInt() }
                .toCollection(ArrayList())
        }

        /**
         * The mirror of `getAddedTagIds`: original [1, 2] and current [2, 3] give [1]. When the
         * original tags are null, it returns null. When the current tags are null, nothing counts
         * as removed.
         */
        private fun getRemovedTagIds(model: CardEditViewModel): ArrayList<Int>? {
            val prevTag = model.originalCard?.content?.memoTag?.map { it.id } ?: return null
            val currTag = model.card?.content?.memoTag?.map { it.id }
            return prevTag.filter { currTag?.contains(it) == false }
                .map { it.toInt() }
                .toCollection(ArrayList())
        }

        /**
         * Images are matched by URL, not id. An original image whose URL is gone contributes its
         * id, and `requireNotNull` throws if that id is null. When the current list is null, `any`
         * yields null, which is not true, so every original image is reported as removed.
         */
        private fun getRemovedImageIds(model: CardEditViewModel): ArrayList<Long>? {
            val prevImages = model.originalCard?.content?.solution?.solveImageUrls ?: return null
            val currImages = model.card?.content?.solution?.solveImageUrls

            return prevImages
                .filter { currImages?.any { cImage -> cImage.url == it.url } != true }
                .map { requireNotNull(it.id) }
                .toCollection(ArrayList())
        }
    }
}
