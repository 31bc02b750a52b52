/*
 * Tracks the main note screen's filter, review reason, error and card count as LiveData. The note
 * id, reason id and filter flag are merged into one CardListRequest, and each new request is
 * passed through switchMap to cardsFromNoteUseCase. A NoteMainCardCountCallback goes with each
 * request so that the loaded count comes back into cardCount_. getGroupFilter and getReviewFilter
 * each launch a coroutine that stores a successful result or sends a failure to the shared error
 * LiveData.
 */
package com.tortario.reviewnote.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.reviewNote.model.CardListRequest
import com.tortario.qanda.domain.reviewNote.model.ReviewReason
import com.tortario.qanda.domain.reviewNote.usecase.GetCardsFromNoteUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetNoteListUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetReviewNoteFilterUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetReviewReasonUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NoteMainViewModel @Inject constructor(
        val noteListUseCase: GetNoteListUseCase,
        val cardsFromNoteUseCase: GetCardsFromNoteUseCase,
        val reviewReasonUseCase: GetReviewReasonUseCase,
        val reviewNoteFilterUseCase: GetReviewNoteFilterUseCase) : ViewModel() {

    var pendingRefresh = false

    private val groupFilter_ = MutableLiveData<Boolean>()
    val groupFilter: LiveData<Boolean> = groupFilter_
    private val reviewReason_ = MutableLiveData<ReviewReason>()
    val reviewReason: LiveData<ReviewReason> = reviewReason_
    private val filterEnabled_ = MutableLiveData<Boolean>()
    val filterEnabled: LiveData<Boolean> = filterEnabled_
    private val error_ = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = error_
    /**
     * Unlike the other backing fields, this one is public because NoteMainCardCountCallback writes
     * to it from outside the class.
     */
    val cardCount_ = MutableLiveData<Int>()
    val cardCount: LiveData<Int> = cardCount_
    var firstLoad = true

    var reviewReasonKey = "review_note_review_reason"

    private val noteId_ = MutableLiveData<Long>()
    val noteId: LiveData<Long> = noteId_

    private val reasonId_ = MutableLiveData<Long>()

    var keyword: String = ""

    // Rebuilds the request whenever the note, the reason or the filter changes
    private val cardListRequest = MediatorLiveData<CardListRequest>().apply {
        // A reason or filter that is not set yet falls back to 0 or false. For example, setting
        // only noteId to 5 yields CardListRequest(5, 0, false).
        addSource(noteId) {
            value = CardListRequest(it, reasonId_.value ?: 0, filterEnabled_.value ?: false)
        }
        addSource(reasonId_) {
            // The note id is passed unchanged, so it is null if a reason arrives before any note
            // id.
            value = CardListRequest(noteId_.value, it, filterEnabled_.value ?: false)
        }
        addSource(filterEnabled) {
            value = CardListRequest(noteId_.value, reasonId_.value ?: 0, it)
        }
    }

    /**
     * Runs only while cardList is observed. Each new request replaces the previous LiveData source
     * and creates a new count callback.
     */
    val cardList = cardListRequest.switchMap {
        cardsFromNoteUseCase(it, NoteMainCardCountCallback(this))
    }

    fun getGroupFilter() {
        // Errors from this call and from getReviewFilter both go to the same error LiveData, so an
        // observer cannot tell which call failed.
        viewModelScope.launchCoroutine {
            reviewNoteFilterUseCase()
                    .onSuccess { groupFilter_.value = it }
                    .onFailure { error_.value = it }
        }
    }

    fun getReviewFilter() {
        viewModelScope.launchCoroutine {
            reviewReasonUseCase()
                    .onSuccess { reviewReason_.value = it }
                    .onFailure { error_.value = it }
        }
    }
}
