/*
 * Holds the state of one curriculum body screen as LiveData: the current page index, a dismiss
 * signal and the recent curriculum id. Observers read only the exposed read-only copies. Loading
 * and saving the recent curriculum run the injected use cases directly on the calling thread.
 * Every setter writes through `value`, so callers must be on the main thread.
 */
package com.tortario.punda.qlearning.curriculum

import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import livedata.asLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import usecase.GetRecentCurriculumUseCase
import usecase.SaveRecentCurriculumParams
import usecase.SaveRecentCurriculumUseCase

@HiltViewModel
class QLearningCurriculumBodyViewModel @Inject constructor(
    private val getRecentCurriculumUseCase: GetRecentCurriculumUseCase,
    private val saveRecentCurriculumUseCase: SaveRecentCurriculumUseCase,
) : BaseViewModelV2() {
    private val _pageIndex = MutableLiveData<Int>()
    val pageIndex = _pageIndex.asLiveData()

    private val _dismissEvent = MutableLiveData<Unit>()
    val dismissEvent = _dismissEvent.asLiveData()

    private val _recentCurriculumId = MutableLiveData<Int>()
    val recentCurriculumId = _recentCurriculumId.asLiveData()


    fun loadRecentCurriculum(curriculumId: Int) {
        // The use case result is published as is, so whatever id it returns for this curriculum
        // reaches observers of recentCurriculumId.
        _recentCurriculumId.value =
            getRecentCurriculumUseCase.invoke(curriculumId)

    }

    fun saveRecentCurriculum(
        curriculumId: Int,
        orderIndex: Int,
    ) {
        // Nothing is published after saving, so recentCurriculumId changes only when
        // loadRecentCurriculum runs again.
        saveRecentCurriculumUseCase.invoke(SaveRecentCurriculumParams(curriculumId, orderIndex))
    }

    fun setPageIndex(index: Int) {
        _pageIndex.value = index
    }

    fun notifyDismiss() {
        // LiveData keeps its last value, so an observer that attaches after this call still
        // receives the dismiss once.
        _dismissEvent.value = Unit
    }
}
