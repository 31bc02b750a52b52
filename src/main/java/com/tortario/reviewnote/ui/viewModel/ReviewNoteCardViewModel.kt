/*
 * Loads one review-note card and its displayable view items, and reports card loading, hiding and
 * review-count updates to the UI. getCard emits Loading, then Success or Error, on a shared flow,
 * stores the card in LiveData, and then builds view items in a nested coroutine. getStudyViewItem
 * builds view items from study content only when none exist yet. updateHidden and
 * updateReviewCount each run one use case and publish progress through their own flow or LiveData.
 */
package com.tortario.reviewnote.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.domain.reviewNote.model.CardItem
import com.tortario.qanda.domain.reviewNote.model.CardViewItem
import com.tortario.qanda.domain.reviewNote.model.StudyCardList
import com.tortario.qanda.domain.reviewNote.usecase.GetCardUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetCardViewItemUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetStudyCardViewItemUseCase
import com.tortario.qanda.domain.reviewNote.usecase.HiddenStudyCardUseCase
import com.tortario.qanda.domain.reviewNote.usecase.ReviewStudyCardUseCase
import com.tortario.qanda.ui.LoadState
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity
import com.tortario.reviewnote.ui.fragment.card.StudyCountStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ReviewNoteCardViewModel(
    private val getCardUseCase: GetCardUseCase,
    private val getCardViewItemUseCase: GetCardViewItemUseCase,
    private val hiddenStudyCardUseCase: HiddenStudyCardUseCase,
    private val reviewStudyCardUseCase: ReviewStudyCardUseCase,
    private val getStudyCardViewItemUseCase: GetStudyCardViewItemUseCase
) : ViewModel() {
    var cardViewMode: ReviewNoteCardActivity.Companion.CardViewMode? = null
    private val mutableCardItem = MutableLiveData<CardItem>()
    val cardItemLiveData: LiveData<CardItem> = mutableCardItem

    private val mutableCardViewItems = MutableLiveData<List<CardViewItem>>()
    val cardViewItems: LiveData<List<CardViewItem>> = mutableCardViewItems

    /**
     * Carries errors from both the card fetch and view-item building, so an Error can follow a
     * Success for the same card. With no replay, collectors that subscribe after an emission do
     * not receive it.
     */
    private val cardLoadState = MutableSharedFlow<LoadState<CardItem>>()
    val cardLoadStateFlow: SharedFlow<LoadState<CardItem>> = cardLoadState.asSharedFlow()

    private val hiddenLoadState = MutableSharedFlow<LoadState<Unit>>()
    val hiddenLoadStateFlow: SharedFlow<LoadState<Unit>> = hiddenLoadState.asSharedFlow()

    private val mutableStudyCountStatus = MutableLiveData<StudyCountStatus>()
    val studyCountStatus: LiveData<StudyCountStatus> = mutableStudyCountStatus

    var isStudyMode: Boolean = false
        private set

    fun getCard(id: Long) {
        viewModelScope.launch {
            cardLoadState.emit(LoadState.Loading)
            getCardUseCase.getCard(id).onSuccess { card ->
                cardLoadState.emit(LoadState.Success(card))
                // Setting LiveData.value directly works because viewModelScope runs on the main
                // dispatcher.
                mutableCardItem.value = card
                // View items are built in a separate coroutine, after Success has already been
                // emitted and the card stored, so observers see the card before its view items.
                viewModelScope.launch {
                    getCardViewItemUseCase.buildCardItem(card).onSuccess {
                        mutableCardViewItems.value = it
                    }.onFailure {
                        cardLoadState.emit(LoadState.Error(it))
                    }
                }
            }.onFailure {
                cardLoadState.emit(LoadState.Error(it))
            }
        }
    }

    /**
     * Returns null when no card is loaded or any step of the chain is null. Items without an image
     * URL are dropped, so three items with one null URL give two images, each with an empty second
     * argument.
     */
    fun getZoomableImages(): List<ZoomableImage>? {
        val cardDetail = mutableCardItem.value?.content
        return cardDetail?.solution?.searchSolutionData?.items
            ?.filter { it.imageUrl != null }
            ?.map { ZoomableImage(it.imageUrl, "") }
    }

    fun getStudyViewItem(content: StudyCardList.StudyCardContent) {
        viewModelScope.launch {
            // Existing view items, for example from getCard, are kept, and study content does not
            // replace them.
            if (mutableCardViewItems.value == null) {
                getStudyCardViewItemUseCase.makeCardViewItem(content).onSuccess {
                    mutableCardViewItems.value = it
                }.onFailure {
                    cardLoadState.emit(LoadState.Error(it))
                }
            }
        }
    }

    fun updateHidden(id: Long) {
        viewModelScope.launch {
            hiddenLoadState.emit(LoadState.Loading)
            // The second argument is always true here.
            hiddenStudyCardUseCase.hideStudyCard(id, true).onSuccess {
                hiddenLoadState.emit(LoadState.Success(Unit))
            }.onFailure {
                hiddenLoadState.emit(LoadState.Error(it))
            }
        }
    }

    fun updateReviewCount(id: Long, knowCount: Int, isReEnableRefresh: Boolean) {
        viewModelScope.launch {
            // Nothing is sent once the count is above five.
            if (knowCount <= 5) {
                mutableStudyCountStatus.value = StudyCountStatus.Loading
                reviewStudyCardUseCase.reviewStudyCard(id).onSuccess {
                    mutableStudyCountStatus.value = StudyCountStatus.Success
                }.onFailure {
                    // isReEnableRefresh is used only here; it is passed through in the Error
                    // status for the observer.
                    mutableStudyCountStatus.value = StudyCountStatus.Error(isReEnableRefresh, it)
                }
            }
        }
    }
}
