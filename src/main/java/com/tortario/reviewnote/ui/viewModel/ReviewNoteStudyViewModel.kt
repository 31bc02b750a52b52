/*
 * Drives a study screen. Setting a StudyCardListInput switches studyCardList to a new paged stream
 * for that input. updateStudyCard sends the cards marked easy and hard, then reports success or
 * failure through LiveData.
 */
package com.tortario.reviewnote.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.domain.reviewNote.model.StudyCardListInput
import com.tortario.qanda.domain.reviewNote.model.UpdateStudyCard
import com.tortario.qanda.domain.reviewNote.usecase.GetStudyCardsUseCase
import com.tortario.qanda.domain.reviewNote.usecase.UpdateStudyCardUseCase
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

class ReviewNoteStudyViewModel(
    private val getStudyCardsUseCase: GetStudyCardsUseCase,
    private val updateStudyCardUseCase: UpdateStudyCardUseCase,
    private val localStore: PermanentLocalStore
) : ViewModel() {

    private val _updateResult = MutableLiveData<Unit>()
    val updateResultLiveData: LiveData<Unit> get() = _updateResult

    private val _errorResult = MutableLiveData<Throwable>()
    val errorResultLiveData: LiveData<Throwable> get() = _errorResult

    /**
     * Through switchMap, each new value replaces the previous paging stream. studyCardList emits
     * nothing until a value is set.
     */
    private val studyCardListInput = MutableLiveData<StudyCardListInput>()

    /**
     * cachedIn keeps loaded pages for as long as viewModelScope lives, and emitSource feeds that
     * flow into the returned LiveData.
     */
    val studyCardList = studyCardListInput.switchMap {
        liveData(
            context = Dispatchers.Main,
            block = {
                val flow = getStudyCardsUseCase(it).cachedIn(viewModelScope)
                emitSource(flow.asLiveData())
            })
    }

    private val _selectedCount = MutableLiveData<Int>()
    val selectedCountLiveData: LiveData<Int> get() = _selectedCount

    fun updateStudyCard(
        easyIdList: ArrayList<Long>?,
        hardIdList: ArrayList<Long>?
    ) {
        // The call is skipped only when both lists are non-null and empty, and success is reported
        // at once. For example, (null, []) still reaches the use case.
        if (
            easyIdList?.isEmpty() == true && hardIdList?.isEmpty() == true
        ) {
            _updateResult.postValue(Unit)
            return
        }

        viewModelScope.launchCoroutine {
            updateStudyCardUseCase.updateStudyCard(
                UpdateStudyCard(easyIdList, hardIdList)
            )
                .onSuccess { _updateResult.postValue(Unit) }
                .onFailure {
                    // A failure is posted to errorResultLiveData and logged at debug level.
                    // _updateResult is left untouched.
                    _errorResult.postValue(it)
                    Timber.d(it)
                }
        }
    }
}
