/*
 * Supplies the note screen's data: the note cover list, a paged card list, and the flags and
 * review reasons that drive its filters. The public noteId, sectionId and groupBySection LiveData
 * are the inputs; a MediatorLiveData merges them into one CardListRequest, and each new request is
 * mapped to a fresh paged card stream. loadGroupFilter and loadReviewFilter each launch a
 * coroutine whose result goes to its own LiveData and whose failure goes to the shared errorData.
 */
package com.tortario.scrapnote.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.scrapnote.model.CardListRequest
import com.tortario.qanda.domain.account.model.hasGrade
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository
import com.tortario.qanda.domain.scrapnote.usecase.GetCardsFromNoteUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetReviewReasonUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetScrapNoteFilterUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetScrapNoteListUseCase

@HiltViewModel
class NoteMainViewModel @Inject constructor(
    private val scrapNoteListUseCase: GetScrapNoteListUseCase,
    private val cardsFromNoteUseCase: GetCardsFromNoteUseCase,
    private val reviewReasonUseCase: GetReviewReasonUseCase,
    private val scrapNoteFilterUseCase: GetScrapNoteFilterUseCase
) : ViewModel() {

    var loaded: Boolean = false

    /**
     * Set only by loadGroupFilter, so it stays unset until that call finishes.
     */
    private val _groupFilter = MutableLiveData<Boolean>()
    val groupFilterData: LiveData<Boolean> = _groupFilter

    private val _reviewReason = MutableLiveData<ReviewReason>()
    val reviewReasonData: LiveData<ReviewReason> = _reviewReason

    /**
     * Written by the view. reviewOnlyData exposes this same object read-only, and its value
     * becomes CardListRequest.groupFilterChecked.
     */
    val groupBySection = MutableLiveData<Boolean>()
    val reviewOnlyData: LiveData<Boolean> = groupBySection

    private val _error = MutableLiveData<Throwable>()
    val errorData: LiveData<Throwable> = _error

    val cardCount = MutableLiveData<Int?>()
    val cardCountData: LiveData<Int?> = cardCount

    var autoRefresh: Boolean = true
    var reviewReasonTag: String = "review_note_review_reason"

    val noteId: MutableLiveData<Long> = MutableLiveData()
    val noteIdData: LiveData<Long> = noteId

    val sectionId: MutableLiveData<Long> = MutableLiveData()

    // Rebuilds the request whenever the note, the section or the review-only flag changes
    private val cardListRequest: LiveData<CardListRequest> = MediatorLiveData<CardListRequest>()
        .apply {
            // Each source rebuilds the whole request from its own new value plus the current
            // values of the other two, with a missing sectionId falling back to 0 and a missing
            // flag to false; for example noteId 5 with nothing else set gives CardListRequest(5,
            // 0, groupFilterChecked = false).
            addSource(noteIdData){ noteId ->
                value =
                    CardListRequest(noteId, sectionId.value ?: 0, groupFilterChecked = groupBySection.value ?: false)
            }
            addSource(sectionId) { sectionId ->
                value =
                    CardListRequest(noteId.value, sectionId, groupFilterChecked = groupBySection.value ?: false)
            }
            addSource(reviewOnlyData) { reviewOnly ->
                value =
                    CardListRequest(noteId.value, sectionId.value ?: 0, groupFilterChecked = reviewOnly)
            }


        }

    /**
     * Every new request starts a new paging stream, so changing any input replaces the old card
     * pages; cachedIn keeps each stream's pages for later collectors until viewModelScope is
     * cancelled.
     */
    val cardList = cardListRequest
        .map {
            cardsFromNoteUseCase(
                it.noteId,
                it.reasonId,
                orderBy = it.orderBy,
                groupFilterChecked = it.groupFilterChecked,
                callback = object : ScrapNoteRepository.CardCountCallback {
                    // The use case reports the card total through this callback, and each report
                    // replaces the value seen through cardCountData.
                    override fun onCountChanged(count: Int) {
                        cardCount.value = count
                    }
                }
            ).cachedIn(viewModelScope)
        }

    var searchQuery: String = ""

    /**
     * The notes as covers for the main screen's list; noteOrder sizes the first page to reach that note.
     */
    fun getScrapNoteList(screen: GetScrapNoteListUseCase.Screen, noteOrder: Int) =
        scrapNoteListUseCase.getNoteList(screen, noteOrder)

    fun loadGroupFilter() {
        viewModelScope.launchCoroutine {
            try {
                val user = scrapNoteFilterUseCase.accountRepository.getMe()
                // Grade level 2 gives true and level 1 gives false; a user without a grade gives
                // false without a level lookup, because && short-circuits.
                _groupFilter.value =
                    user.hasGrade && scrapNoteFilterUseCase.gradeRepository.getGradeLevel(user.grade) > 1
            } catch (t: Throwable) {
                // A failure in either lookup leaves the flag unchanged.
                _error.value = t
            }
        }
    }

    fun loadReviewFilter() {
        viewModelScope.launchCoroutine {
            reviewReasonUseCase()
                .onSuccess { _reviewReason.value = it }
                .onFailure { _error.value = it }
        }
    }
}
