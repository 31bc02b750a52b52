/*
 * Holds the state of a screen that turns a search result into a review card. The chosen filter and
 * count live in LiveData, and a mediator works out whether the action button is enabled each time
 * either one changes. createCard reads the current filter and count at the moment it runs and
 * posts the new card id. getReviewFilter loads the review reasons that reviewReasonLiveData
 * exposes.
 */
package com.tortario.reviewnote.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.common.model.webview.WebViewReviewNote
import com.tortario.qanda.domain.reviewNote.model.CreateCardInfo
import com.tortario.qanda.domain.reviewNote.model.ImageBucket
import com.tortario.qanda.domain.reviewNote.model.ReviewReason
import com.tortario.qanda.domain.reviewNote.usecase.CreateCardUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetNoteListUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetReviewReasonUseCase
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

class ReviewNoteSearchViewModel(
    private val noteListUseCase: GetNoteListUseCase,
    private val reviewReasonUseCase: GetReviewReasonUseCase,
    private val createCardUseCase: CreateCardUseCase
) : ViewModel() {

    private val _createCardResult = MutableLiveData<Long>()
    val createCardResultLiveData: LiveData<Long> get() = _createCardResult

    private val _reviewReason = MutableLiveData<ReviewReason>()
    val reviewReasonLiveData: LiveData<ReviewReason> get() = _reviewReason

    private val _errorResult = MutableLiveData<Throwable>()

    /**
     * The first value is sent as the card's evaluation. The second tells isButtonEnabled whether
     * this filter also needs a count.
     */
    private val _selectedFilter = MutableLiveData<Pair<Int, Boolean>>()
    val selectedFilterLiveData: LiveData<Pair<Int, Boolean>> get() = _selectedFilter

    private val _selectedCount = MutableLiveData<Int>()
    val selectedCountLiveData: LiveData<Int> get() = _selectedCount

    /**
     * Both sources call the same check, so the value always reflects the latest filter and count,
     * whichever one changed. It stays unset until one of them emits.
     */
    val isButtonEnable = MediatorLiveData<Boolean>().apply {
        addSource(selectedFilterLiveData) { this.value = isButtonEnabled(this@ReviewNoteSearchViewModel) }
        addSource(selectedCountLiveData) { this.value = isButtonEnabled(this@ReviewNoteSearchViewModel) }
    }

    fun createCard(
        noteId: Long,
        noteItem: WebViewReviewNote
    ) {
        // This runs on Dispatchers.IO, so results are delivered with postValue instead of value.
        viewModelScope.launchCoroutine(Dispatchers.IO) {
            // evaluation is null when no filter is chosen, and frequency falls back to 0 when no
            // count is set. A failure is only logged, so createCardResultLiveData does not emit on
            // error.
            createCardUseCase(
                noteId = noteId,
                input = CreateCardInfo(
                    sourceAppName = "search",
                    croppedImage = ImageBucket(
                        bucket = "qanda-storage",
                        key = noteItem.imageKey,
                        width = noteItem.width,
                        height = noteItem.height
                    ),
                    inputType = "original",
                    evaluation = _selectedFilter.value?.first,
                    frequency = _selectedCount.value ?: 0,
                    newbaseHashId = noteItem.newbaseHashId,
                    ocrSearchRequestUUID = noteItem.ocrSearchRequestUUID,
                    ocrSearchRequestId = noteItem.ocrSearchRequestId
                )
            )
                .onSuccess { result -> _createCardResult.postValue(result.cardId) }
                .onFailure { Timber.e(it) }
        }
    }

    fun getReviewFilter() {
        viewModelScope.launchCoroutine {
            // Unlike createCard, this assigns value directly, which LiveData allows only on the
            // main thread. A failure goes to _errorResult.
            reviewReasonUseCase.getReviewReason()
                .onSuccess { _reviewReason.value = it }
                .onFailure { _errorResult.value = it }
        }
    }

    /**
     * With filter (2, true) and no count the result is false, and with (2, false) it is true. With
     * no filter it is false whatever the count.
     */
    companion object {
        // Enabled once a filter is chosen and either a count is set or the filter does not need one
        fun isButtonEnabled(model: ReviewNoteSearchViewModel) =
            model._selectedFilter.value?.first != null
                && (model._selectedCount.value != null || model._selectedFilter.value?.second == false)
    }
}
