/*
 * Loads one scrap-note card through a use case, publishes it, and turns its content into an
 * ordered list of typed view items for the screen to render. Outcomes of loading and hiding are
 * sent as Loading, Success and Error events on shared flows. The card itself, the view-item list
 * and the review-count status are held in LiveData. A separate study path builds a shorter list
 * from a study card, but only while no list has been set. Hiding a card and counting a review each
 * call their own use case and report on their own stream.
 */
package com.tortario.scrapnote.ui.viewModel

import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.qanda.domain.scrapnote.model.UserSolveImageViewItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.domain.scrapnote.model.AutoSelectViewItem
import com.tortario.qanda.domain.scrapnote.model.CardImageViewItem
import com.tortario.qanda.domain.scrapnote.model.CardItem
import com.tortario.qanda.domain.scrapnote.model.CardViewItem
import com.tortario.qanda.domain.scrapnote.model.CardViewItemType
import com.tortario.qanda.domain.scrapnote.model.CqBqViewItem
import com.tortario.qanda.domain.scrapnote.model.MemoViewItem
import com.tortario.qanda.domain.scrapnote.model.StudyCardList
import com.tortario.qanda.domain.scrapnote.model.WrongViewItem
import com.tortario.qanda.domain.scrapnote.usecase.GetCardUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetCardViewItemUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetStudyCardViewItemUseCase
import com.tortario.qanda.domain.scrapnote.usecase.HiddenStudyCardUseCase
import com.tortario.qanda.domain.scrapnote.usecase.ReviewStudyCardUseCase
import com.tortario.qanda.ui.LoadState
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity
import com.tortario.scrapnote.ui.fragment.card.StudyCountStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the five use cases. All work is launched in viewModelScope, so pending loads stop
 * when the ViewModel is cleared.
 */
@HiltViewModel
class ScrapNoteCardViewModel @Inject constructor(
    private val getCardUseCase: GetCardUseCase,
    private val getCardViewItemUseCase: GetCardViewItemUseCase,
    private val hiddenStudyCardUseCase: HiddenStudyCardUseCase,
    private val reviewStudyCardUseCase: ReviewStudyCardUseCase,
    private val getStudyCardViewItemUseCase: GetStudyCardViewItemUseCase
) : ViewModel() {

    private val mutableCardItem = MutableLiveData<CardItem>()
    val cardItem: LiveData<CardItem> get() = mutableCardItem

    private val mutableCardViewItems = MutableLiveData<List<CardViewItem>>()
    val cardViewItems: LiveData<List<CardViewItem>> get() = mutableCardViewItems

    /**
     * These flows have no replay, so an event emitted while nothing collects is lost, for example
     * a Loading emitted before the screen starts collecting.
     */
    private val mutableLoadState = MutableSharedFlow<LoadState<CardItem>>()
    val loadState = mutableLoadState.asSharedFlow()

    private val mutableHiddenState = MutableSharedFlow<LoadState<Unit>>()
    val hiddenState = mutableHiddenState.asSharedFlow()

    var cardViewMode: ScrapNoteCardActivity.Companion.CardViewMode? = null
    var studyMode: Boolean = false

    /**
     * Emits Loading, fetches the card, then emits Success and sets cardItem before building the
     * view items. Because the list is built after Success, a build failure can make collectors see
     * Success followed by Error for the same load.
     */
    fun loadCard(cardId: Long) {
        viewModelScope.launch {
            mutableLoadState.emit(LoadState.Loading)
            getCardUseCase(cardId).onSuccess { card ->
                mutableLoadState.emit(LoadState.Success(card))
                mutableCardItem.value = card
                // The list is built in a child coroutine inside runCatching. A failing
                // requireNotNull or a failing getMe call therefore becomes an Error event instead
                // of a crash, and cardViewItems keeps its previous value.
                viewModelScope.launch {
                    runCatching {
                        mutableListOf<CardViewItem>().apply {
                            // When the card has no content, nothing is added and cardViewItems is
                            // set to an empty list.
                            card.content?.let { content ->
                                val originalImage = content.originalImage
                                val displayImageType = content.displayImageType
                                val retouchImage = content.retouchImage
                                add(
                                    CardViewItem(
                                        itemType = CardViewItemType.CARD_IMAGE,
                                        item = CardImageViewItem(
                                            originalImage = originalImage,
                                            reTouchImage = retouchImage,
                                            displayImageType = displayImageType
                                        )
                                    )
                                )
                                // Added for every card that has content. The card-level
                                // reviewReason is wrapped in ReviewReason only when present,
                                // otherwise null is passed.
                                add(
                                    CardViewItem(
                                        itemType = CardViewItemType.WRONG_SELECT_GROUP,
                                        item = WrongViewItem(
                                            selectedReason = content.reviewReason,
                                            reviewReason = card.reviewReason?.let { ReviewReason(it) }
                                        )
                                    )
                                )
                                // Comparing to true makes a null solution, data or template count
                                // as no match. The CQ and BQ checks are independent, so a template
                                // containing both resource types yields a CQ entry followed by a
                                // BQ entry, both built from the same item list.
                                if (content.solution?.searchSolutionData?.template?.contains(
                                        getCardViewItemUseCase.checkCqUseCase.resourceType
                                    ) == true
                                ) {
                                    add(
                                        CardViewItem(
                                            itemType = CardViewItemType.CQ,
                                            item = CqBqViewItem(
                                                itemList = requireNotNull(content.solution?.searchSolutionData?.item)
                                            )
                                        )
                                    )
                                }
                                if (content.solution?.searchSolutionData?.template?.contains(
                                        getCardViewItemUseCase.checkBqUseCase.resourceType
                                    ) == true
                                ) {
                                    add(
                                        CardViewItem(
                                            itemType = CardViewItemType.BQ,
                                            item = CqBqViewItem(
                                                itemList = requireNotNull(content.solution?.searchSolutionData?.item)
                                            )
                                        )
                                    )
                                }
                                // A null or empty user image adds no entry.
                                if (content.solution?.userImage.isNullOrEmpty().not()) {
                                    add(
                                        CardViewItem(
                                            itemType = CardViewItemType.SOLVE_IMAGE,
                                            item = UserSolveImageViewItem(
                                                content.solution?.userImage
                                            )
                                        )
                                    )
                                }
                                // Added when either the memo or the memo tags are non-empty. A
                                // card with only tags still gets a memo entry, with memo passed as
                                // it is.
                                if (content.memo.isNullOrEmpty().not() || content.memoTags.isNullOrEmpty().not()) {
                                    add(
                                        CardViewItem(
                                            itemType = CardViewItemType.MEMO_TAG,
                                            item = MemoViewItem(
                                                selectMemoTag = content.memoTags,
                                                memoTags = content.memoTags,
                                                memo = content.memo
                                            )
                                        )
                                    )
                                }
                                val autoSelect = content.section
                                if (content.useClassifiedSection && autoSelect != null) {
                                    // A null grade is treated as 0, so it never passes the check.
                                    // Grade 8 adds the entry, while grade 7 does not.
                                    val getLevel =
                                        getCardViewItemUseCase.showClassifiedUseCase.repository.getMe().grade
                                    // Auto selection is only offered above level 7
                                    if ((getLevel ?: 0) > 7) {
                                        add(
                                            CardViewItem(
                                                itemType = CardViewItemType.AUTO_SELECTION,
                                                item = AutoSelectViewItem(
                                                    section = autoSelect,
                                                    useClassifiedSection = content.useClassifiedSection
                                                )
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }.onSuccess {
                        // The list replaces any earlier one. Its order is the render order: image,
                        // wrong-reason group, CQ, BQ, solve image, memo, auto selection.
                        mutableCardViewItems.value = it
                    }.onFailure {
                        mutableLoadState.emit(LoadState.Error(it))
                    }
                }
            }.onFailure {
                // Reached when the card fetch itself fails. cardItem and cardViewItems then remain
                // unchanged.
                mutableLoadState.emit(LoadState.Error(it))
            }
        }
    }

    /**
     * Set only by updateReviewCount.
     */
    private val mutableStudyCountStatus = MutableLiveData<StudyCountStatus>()
    val studyCountStatus: LiveData<StudyCountStatus> get() = mutableStudyCountStatus

    /**
     * Builds zoomable images from the current card's solution items, skipping items whose imageUrl
     * is null, with an empty label for each. It returns null when no card is loaded or any link of
     * the chain is null. It returns an empty list when items exist but none has a URL.
     */
    fun getSolutionImages(): ArrayList<ZoomableImage>? {
        return cardItem.value?.content?.solution?.searchSolutionData?.item?.mapNotNullTo(ArrayList()) { item ->
            item.imageUrl?.let {
                ZoomableImage(
                    url = it,
                    label = ""
                )
            }
        }
    }

    fun loadStudyViewItems(
        studyCardInfo: StudyCardList.StudyCardContent
    ) {
        viewModelScope.launch {
            // The study list is built only while no list exists. After this path or loadCard has
            // set one, later calls do nothing, and an existing card list is never overwritten.
            if (mutableCardViewItems.value == null) {
                runCatching {
                    buildList {
                        with(studyCardInfo) {
                            // These locals take their values from studyCardInfo's properties
                            // through the with receiver.
                            val originalImage = originalImage
                            val displayImageType = displayImageType
                            val retouchImage = reTouchImage
                            add(
                                element = CardViewItem(
                                    itemType = CardViewItemType.CARD_IMAGE,
                                    item = CardImageViewItem(
                                        originalImage = originalImage,
                                        displayImageType = displayImageType,
                                        reTouchImage = retouchImage
                                    )
                                )
                            )
                            // Carries no item data. The entry only marks where the screen shows
                            // its solution control.
                            add(
                                element = CardViewItem(
                                    itemType = CardViewItemType.SHOW_SOLUTION,
                                    item = null
                                )
                            )
                        }
                    }
                }.onSuccess {
                    mutableCardViewItems.value = it
                }.onFailure {
                    // Study-list failures go to loadState, the same stream that loadCard uses.
                    mutableLoadState.emit(value = LoadState.Error(e = it))
                }
            }
        }
    }

    /**
     * Always passes true to the use case. Progress and result are reported only on hiddenState,
     * separate from card loading.
     */
    fun updateHidden(cardId: Long) {
        viewModelScope.launch {
            mutableHiddenState.emit(LoadState.Loading)
            hiddenStudyCardUseCase(cardId, true)
                .onSuccess {
                    mutableHiddenState.emit(LoadState.Success(Unit))
                }.onFailure {
                    mutableHiddenState.emit(LoadState.Error(it))
                }
        }
    }

    /**
     * The reviewed flag only affects the Error status, which carries it back to the observer.
     */
    fun updateReviewCount(cardId: Long, reviewCount: Int, reviewed: Boolean) {
        viewModelScope.launch {
            // Reviews are no longer counted once the count exceeds 5
            if (reviewCount > 5) return@launch
            // viewModelScope runs on the main thread, so setting value here is allowed and
            // observers see Loading before the use case starts.
            mutableStudyCountStatus.value = StudyCountStatus.Loading
            reviewStudyCardUseCase(cardId)
                .onSuccess { mutableStudyCountStatus.value = StudyCountStatus.Success }
                .onFailure { mutableStudyCountStatus.value = StudyCountStatus.Error(it, reviewed) }
        }
    }
}
