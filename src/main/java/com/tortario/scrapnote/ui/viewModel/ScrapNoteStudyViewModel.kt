/*
 * Shows the study cards of one note as a paged list, and records which cards were reviewed or
 * hidden. Setting studyCardListInput rebuilds the paging stream from the note, reason, section and
 * order. updateStudyCard sends the reviewed and hidden id lists, then signals completion through
 * updateResultLiveData or a failure through errorLiveData. Callers write progress directly into
 * mutableProgressLiveData.
 */
package com.tortario.scrapnote.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortario.qanda.core.coroutines.launchCoroutine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.domain.scrapnote.model.StudyCardListInput
import com.tortario.qanda.domain.scrapnote.model.UpdateStudyCard
import com.tortario.qanda.domain.scrapnote.usecase.GetStudyCardsUseCase
import com.tortario.qanda.domain.scrapnote.usecase.UpdateStudyCardUseCase
import timber.log.Timber

@HiltViewModel
class ScrapNoteStudyViewModel @Inject constructor(
    private val getStudyCardsUseCase: GetStudyCardsUseCase,
    private val updateStudyCardUseCase: UpdateStudyCardUseCase,
    val localStore: PermanentLocalStore,
) : ViewModel() {

    private val _updateResult = MutableLiveData<Unit>()
    val updateResultLiveData: LiveData<Unit>
        get() = _updateResult
    private val _error = MutableLiveData<Throwable>()
    val errorLiveData: LiveData<Throwable>
        get() = _error

    /**
     * Each new value drops the previous paging stream and starts a fresh one; a null orderBy
     * becomes "recently".
     */
    val studyCardListInput = MutableLiveData<StudyCardListInput>()
    val studyCardList = studyCardListInput.switchMap {
        // cachedIn(viewModelScope) keeps loaded pages for the life of the ViewModel, so a new
        // observer reuses them instead of reloading.
        getStudyCardsUseCase.getStudyCards(
            noteId = it.noteId,
            mainReasonId = it.mainReasonId,
            questionScaffoldId = it.sectionId,
            orderBy = it.orderBy ?: "recently",
        ).cachedIn(viewModelScope).asLiveData()
    }

    /**
     * Nothing in this class writes it; it holds whatever value callers set.
     */
    val mutableProgressLiveData = MutableLiveData<Int>()
    val progressLiveData: LiveData<Int>
        get() = mutableProgressLiveData

    fun updateStudyCard(listReviewId: ArrayList<Long>?, listHiddenId: ArrayList<Long>?) {
        // Both lists given and empty: nothing to send, report completion right away.
        if (listReviewId?.isEmpty() == true) {
            if (listHiddenId?.isEmpty() == true) {
                _updateResult.postValue(Unit)
                return
            }
        }
        // This is reached when either list is null or non-empty. For example, (empty, null) still
        // sends a request, with hiddenIds null.
        launchCoroutine(viewModelScope) {
            updateStudyCardUseCase(
                UpdateStudyCard(
                    reviewIds = listReviewId,
                    hiddenIds = listHiddenId,
                ),
            ).onSuccess {
                // Every success emits Unit again, so observers react to each update, not just to a
                // changed value.
                _updateResult.postValue(Unit)
            }.onFailure {
                // The error is both published for the UI and logged.
                _error.postValue(it)
                Timber.e(it)
            }
        }
    }
}
