/*
 * Loads the curriculum list, marks the ones already chosen and splits them into two lists by grade
 * category for the screen. It also tracks the ids the user picks and saves them. emitCurricula
 * reads from getCurriculumListUseCase and fills curricula. updateSelection edits selectedIds, and
 * postCurriculum sends the current selectedIds to setCurriculumListUseCase. Load failures go to
 * errorEvent, while the save result goes to conceptState.
 */
package com.tortario.punda.qlearning.curriculum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.punda.entity.QLearningCurriculum
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livedata.LiveDataUtils
import com.tortario.qanda.baseapp.lifecycle.Event as ValueEvent
import state.UiState
import usecase.GetCurriculumListUseCase
import usecase.SetCurriculumListUseCase

@HiltViewModel
class QLearningSelectCurriculumViewModel @Inject constructor(
    private val getCurriculumListUseCase: GetCurriculumListUseCase,
    private val setCurriculumListUseCase: SetCurriculumListUseCase
) : BaseViewModelV2() {
    private val mutableConceptState = MutableLiveData<UiState>()
    val conceptState: LiveData<UiState> = LiveDataUtils.asLiveData(mutableConceptState)
    /**
     * Each error is wrapped in a new ValueEvent, so two identical failures still arrive as
     * separate values.
     */
    private val mutableErrorEvent = MutableLiveData<ValueEvent<Throwable>>()
    val errorEvent: LiveData<ValueEvent<Throwable>> = LiveDataUtils.asLiveData(mutableErrorEvent)

    /**
     * The first list holds curricula whose gradeCategory equals the first literal used in
     * emitCurricula, and the second list holds those matching the second literal.
     */
    private val mutableCurricula =
        MutableLiveData<Pair<List<QLearningCurriculum>, List<QLearningCurriculum>>>()
    val curricula: LiveData<Pair<List<QLearningCurriculum>, List<QLearningCurriculum>>> =
        LiveDataUtils.asLiveData(mutableCurricula)

    private val mutableSelectedIds = MutableLiveData<List<Int>>()
    val selectedIds: LiveData<List<Int>> = LiveDataUtils.asLiveData(mutableSelectedIds)

    fun emitCurricula(curriculumIds: List<Int>?) {
        viewModelScope.launchCoroutine {
            val curriculum = withContext(Dispatchers.IO) {
                // On failure, the error is posted and getOrNull gives null, so curricula is left
                // unchanged.
                kotlin.runCatching { getCurriculumListUseCase(Unit) }.onFailure {
                    mutableErrorEvent.postValue(ValueEvent(it))
                }
            }.getOrNull()

            // This sets isClicked on the fetched objects themselves. A null curriculumIds marks
            // none of them.
            curriculum?.curricula?.forEachIndexed { _, curriculum ->
                if (curriculumIds?.contains(curriculum.curriculumId) == true) {
                    curriculum.isClicked = true
                }
            }
            // Any curriculum whose gradeCategory matches neither literal ends up in neither list.
            curriculum?.curricula?.let { curriculum ->
                mutableCurricula.value = Pair(
                    curriculum.filter { it.gradeCategory == "중등" },
                    curriculum.filter { it.gradeCategory == "고등" }
                )
            }
        }
    }

    fun postCurriculum() {
        viewModelScope.launchCoroutine {
            withContext(Dispatchers.IO) {
                // If nothing has been selected yet, an empty list is saved.
                val curriculumIds = mutableSelectedIds.value ?: emptyList()
                runCatching { setCurriculumListUseCase(curriculumIds) }.onSuccess {
                    // postValue is used because this block runs on the IO dispatcher.
                    mutableConceptState.postValue(UiState.Success())
                }.onFailure { mutableConceptState.postValue(UiState.Error(it)) }
            }
        }
    }

    /**
     * Because it writes through the value setter, this must be called on the main thread. The list
     * is copied first, so the old LiveData value is never changed in place. For example, with [3],
     * updateSelection(5 to true, 3 to false) gives [5]. Adding an id that is already there stores
     * it twice, and remove drops only its first occurrence.
     */
    fun updateSelection(vararg value: Pair<Int, Boolean>) {
        val selected = if (mutableSelectedIds.value != null) {
            mutableSelectedIds.value!!.toMutableList()
        } else {
            mutableListOf()
        }
        value.forEach {
            if (it.second) {
                selected.add(it.first)
                // The value is set after each pair, always with the same copied list.
                mutableSelectedIds.value = selected
            } else {
                selected.remove(it.first)
                mutableSelectedIds.value = selected
            }
        }
    }
}
