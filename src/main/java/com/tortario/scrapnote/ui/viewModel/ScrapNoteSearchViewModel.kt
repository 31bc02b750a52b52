/*
 * Lets the user file a search result as a card in a scrap note, after picking a review reason and
 * optionally a sub-reason. The UI writes the chosen reason pair into reasonFilter and the chosen
 * index into selectedIndex. A MediatorLiveData re-checks both whenever either one changes, and
 * publishes whether creation is allowed. createCard reads the same two values when it is called,
 * sends them with the search item to the use case, and publishes the new card id. Review reasons
 * and notes are loaded through their own calls.
 */
package com.tortario.scrapnote.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.tortario.qanda.domain.common.model.webview.WebViewScrapNote
import com.tortario.qanda.domain.scrapnote.model.CreateCardInfo
import com.tortario.qanda.domain.scrapnote.model.ImageBucket
import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.qanda.domain.scrapnote.usecase.CreateCardUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetReviewReasonUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetScrapNoteListUseCase
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

@HiltViewModel
class ScrapNoteSearchViewModel @Inject constructor(
    private val getScrapNoteListUseCase: GetScrapNoteListUseCase,
    private val getReviewReasonUseCase: GetReviewReasonUseCase,
    private val createCardUseCase: CreateCardUseCase,
) : ViewModel() {

    /**
     * Set with postValue because createCard runs on Dispatchers.IO; each successful creation emits
     * the new card id.
     */
    private val _createdCardId = MutableLiveData<Long>()
    val createdCardIdLiveData: LiveData<Long>
        get() = _createdCardId

    private val _reviewReason = MutableLiveData<ReviewReason>()
    val reviewReason: LiveData<ReviewReason>
        get() = _reviewReason

    private val _reviewReasonError = MutableLiveData<Throwable>()
    val reviewReasonError: LiveData<Throwable>
        get() = _reviewReasonError

    /**
     * The first value is the main reason id and the second is a flag; canCreateCard only checks
     * the flag for false. Callers write to it directly, and selectedFilterLiveData is a read-only
     * view of this same object.
     */
    val reasonFilter = MutableLiveData<Pair<Int?, Boolean>?>()
    val selectedFilterLiveData: LiveData<Pair<Int?, Boolean>?>
        get() = reasonFilter

    val selectedIndex = MutableLiveData<Int?>()
    val selectedIndexLiveData: LiveData<Int?>
        get() = selectedIndex

    /**
     * As a MediatorLiveData, it only follows its sources while it has an active observer.
     */
    private val _isButtonEnable = MediatorLiveData<Boolean>()
    val isButtonEnable: LiveData<Boolean>
        get() = _isButtonEnable

    init {
        // Both sources run the same check, so changing either one re-evaluates it. Example: filter
        // (3, true) with index null gives false; setting index 2 then gives true. Filter (3,
        // false) with index null gives true.
        _isButtonEnable.addSource(selectedFilterLiveData) {
            _isButtonEnable.value = canCreateCard()
        }
        _isButtonEnable.addSource(selectedIndexLiveData) {
            _isButtonEnable.value = canCreateCard()
        }
    }

    // A filter must be chosen, and either an index is chosen or the filter's flag is false.
    private fun canCreateCard(): Boolean {
        return selectedFilterLiveData.value?.first != null &&
            (selectedIndexLiveData.value != null || selectedFilterLiveData.value?.second == false)
    }

    fun createCard(noteId: Long, item: WebViewScrapNote) {
        launchCoroutine(viewModelScope, Dispatchers.IO) {
            // Reason values are read now, not when the button was enabled. If no index is chosen,
            // sub-reason 0 is sent; for example, filter (3, false) with index null sends main 3
            // and sub 0. On failure the error is only logged, and no LiveData in this class
            // changes.
            createCardUseCase(
                noteId,
                CreateCardInfo(
                    screenSource = "search",
                    originalImage = ImageBucket(
                        bucketName = "qanda-storage",
                        imageUrl = item.imageKey,
                        width = item.width,
                        height = item.height,
                    ),
                    retouchedImage = null,
                    displayImageType = "original",
                    mainReviewReasonId = selectedFilterLiveData.value?.first,
                    subReviewReasonId = selectedIndexLiveData.value ?: 0,
                    memo = null,
                    memoTagIds = null,
                    searchSolutionHashId = item.newbaseHashId,
                    searchRequestId = item.ocrSearchRequestId,
                    searchUuid = item.ocrSearchRequestUUID,
                    solutionImages = null,
                ),
            ).onSuccess { card ->
                _createdCardId.postValue(card.cardId)
            }.onFailure { e ->
                Timber.d(e)
            }
        }
    }

    /**
     * The user's notes as covers, for choosing the note the card goes to.
     */
    fun getScrapNoteList(screen: GetScrapNoteListUseCase.Screen) = getScrapNoteListUseCase.getNoteList(screen)

    /**
     * Success and failure go to separate LiveData, so an observer of reviewReason never sees the
     * error. Each call may replace the previously published value.
     */
    fun fetchReviewReason() {
        launchCoroutine(viewModelScope) {
            getReviewReasonUseCase().onSuccess {
                _reviewReason.value = it
            }.onFailure {
                _reviewReasonError.value = it
            }
        }
    }
}
