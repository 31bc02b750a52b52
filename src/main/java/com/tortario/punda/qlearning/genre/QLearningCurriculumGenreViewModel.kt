/*
 * Holds the state for picking a curriculum genre: each emit method starts a coroutine in
 * viewModelScope, runs a use case on the IO dispatcher, then sets a LiveData after withContext
 * returns to the main thread. The screen observes these through read-only views. Only the study
 * type load catches failures and reports them as one-shot error events.
 */
package com.tortario.punda.qlearning.genre

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.punda.data.usecase.GetCheeseConceptListUseCase
import com.tortario.punda.data.usecase.GetRecentGenreUseCase
import com.tortario.punda.data.usecase.GetStudyTypeUseCase
import com.tortario.punda.entity.QLearningGenres
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.tortario.qanda.baseapp.lifecycle.Event as ValueEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import livedata.toLiveData
import qlearningmodel.CurriculumRow
import selection.SectionSelection
import localstore.QLearningLocalStore as AccountInfoViewModelDelegate
import usecase.GetGenreQuestionDone as ResultUtils

@HiltViewModel
class QLearningCurriculumGenreViewModel @Inject constructor(
    private val localStore: AccountInfoViewModelDelegate,
    private val getCheeseConceptListUseCase: GetCheeseConceptListUseCase,
    private val getStudyTypeUseCase: GetStudyTypeUseCase,
    private val getRecentGenreUseCase: GetRecentGenreUseCase,
    private val getGenreQuestionDone: ResultUtils,
) : BaseViewModelV2() {
    private val _sections = MutableLiveData<List<CurriculumRow>>()
    val sections = _sections.toLiveData()

    private val _sectionIndex = MutableLiveData<Int>()
    private val sectionIndex = _sectionIndex.toLiveData()

    private val _recentGenre = MutableLiveData<QLearningGenres>()
    val recentGenre = _recentGenre.toLiveData()

    private val _studyType = MutableLiveData<SectionSelection>()
    val studyType = _studyType.toLiveData()

    private val _error = MutableLiveData<ValueEvent<Throwable>>()
    val error = _error.toLiveData()

    private val _pageRange = MutableLiveData<Pair<Int, Int>>()
    /**
     * Exposed by upcasting the mutable holder, so it only reads; setPageRange is the sole writer
     * here.
     */
    val pageRange: LiveData<Pair<Int, Int>> = _pageRange

    fun setPageRange(start: Int, end: Int) {
        _pageRange.value = start to end
    }

    fun emitCheeseSection(id: Int) {
        viewModelScope.launchCoroutine {
            _sections.value = withContext(Dispatchers.IO) { getCheeseConceptListUseCase.fetchConceptList(id) }
        }
    }

    fun emitRecentGenre(id: Int) {
        viewModelScope.launchCoroutine {
            // The safe call means a null result from the use case sets recentGenre to null rather
            // than leaving the old value.
            _recentGenre.value =
                withContext(Dispatchers.IO) { getRecentGenreUseCase.suspendExecute(id) }?.genres
        }
    }

    fun emitStudyType(id: Int, typeUid: Int?) {
        viewModelScope.launchCoroutine {
            val result =
                withContext(Dispatchers.IO) {
                    // runCatching turns a thrown failure into a Result, and postValue is used
                    // because this block runs on the IO dispatcher, where setting .value directly
                    // would throw.
                    runCatching { getStudyTypeUseCase.suspendExecute(Unit) }.onFailure {
                        _error.postValue(ValueEvent(it))
                    }
                }.takeIf { it.isSuccess } ?: return@launchCoroutine
            // The difficulty is read synchronously from the local store by genre id, on the main
            // thread.
            val typeName = getTypeName(id)
            _studyType.value =
                SectionSelection(
                    genreId = id,
                    difficulty = typeName,
                    studyType = result.getOrNull(),
                    sectionIndex = typeUid,
                )
        }
    }

    /**
     * Returns the use case result directly to the caller instead of publishing it through
     * LiveData.
     */
    fun checkGenreQuestionDone() = getGenreQuestionDone(Unit)

    fun selectSection(position: Int) {
        _sectionIndex.value = position
    }

    fun getTypeName(id: Int) = localStore.getGenreDifficulty(id)
}
