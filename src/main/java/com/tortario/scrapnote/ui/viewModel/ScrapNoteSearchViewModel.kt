package com.tortario.scrapnote.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.common.model.webview.WebViewScrapNote
import com.tortario.qanda.domain.scrapnote.model.CreateCardInfo
import com.tortario.qanda.domain.scrapnote.model.ImageBucket
import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.qanda.domain.scrapnote.usecase.CreateCardUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetReviewReasonUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetScrapNoteListUseCase
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

class ScrapNoteSearchViewModel(
    private val getScrapNoteListUseCase: GetScrapNoteListUseCase,
    private val getReviewReasonUseCase: GetReviewReasonUseCase,
    private val createCardUseCase: CreateCardUseCase,
) : ViewModel() {

    private val _createdCardId = MutableLiveData<Long>()
    val createdCardIdLiveData: LiveData<Long>
        get() = _createdCardId

    private val _reviewReason = MutableLiveData<ReviewReason>()
    val reviewReason: LiveData<ReviewReason>
        get() = _reviewReason

    private val _reviewReasonError = MutableLiveData<Throwable>()
    val reviewReasonError: LiveData<Throwable>
        get() = _reviewReasonError

    private val _selectedFilter = MutableLiveData<Pair<Int, Boolean>?>()
    val selectedFilterLiveData: LiveData<Pair<Int, Boolean>?>
        get() = _selectedFilter

    private val _selectedIndex = MutableLiveData<Int?>()
    val selectedIndexLiveData: LiveData<Int?>
        get() = _selectedIndex

    private val _isButtonEnable = MediatorLiveData<Boolean>()
    val isButtonEnable: LiveData<Boolean>
        get() = _isButtonEnable

    init {
        // Both inputs feed the same check, so the button state is recomputed whenever the filter
        // or the index changes. Until one of them is set, isButtonEnable holds no value.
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
        // This runs on Dispatchers.IO, so the result goes out through postValue. Setting value
        // directly off the main thread would throw.
        launch(viewModelScope, Dispatchers.IO) {
            // The filter and index are read when the coroutine runs, not when createCard is
            // called. With no index chosen, correctOption is sent as 0.
            createCardUseCase.createCard(
                noteId,
                CreateCardInfo(
                    type = "search",
                    photoInfo = ImageBucket(
                        bucket = "qanda-storage",
                        path = item.imageKey,
                        width = item.width,
                        height = item.height,
                    ),
                    null,
                    imageType = "original",
                    questionScaffoldList = selectedFilterLiveData.value?.first,
                    correctOption = selectedIndexLiveData.value ?: 0,
                    null,
                    null,
                    searchHashId = item.newbaseHashId,
                    searchCaptureId = item.ocrSearchRequestId,
                    searchRequestUuid = item.ocrSearchRequestUUID,
                    null,
                ),
            ).onSuccess { card ->
                _createdCardId.postValue(card.cardId)
            }.onFailure { e ->
                Timber.d(e)
            }
        }
    }

    fun fetchReviewReason() {
        // Unlike createCard, this assigns value directly, so it relies on launch running the block
        // on the main thread.
        launch(viewModelScope) {
            getReviewReasonUseCase().onSuccess {
                _reviewReason.value = it
            }.onFailure {
                _reviewReasonError.value = it
            }
        }
    }
}
