/*
 * Fetches the user's own curriculum list on the IO dispatcher inside viewModelScope and publishes
 * it to curricula once withContext returns. The fragment observes curricula together with three
 * Unit events. finishLoading is the signal that makes the fragment stop the shimmer and show the
 * pager.
 */
package com.tortario.punda.qlearning.curriculum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.punda.data.usecase.GetOwnCurriculumListUseCase
import com.tortario.punda.entity.QLearningCurriculum
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livedata.asLiveData
import logging.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class QLearningCurriculumViewModel @Inject constructor(
    private val getOwnCurriculumListUseCase: GetOwnCurriculumListUseCase,
) : BaseViewModelV2() {

    private val _curricula = MutableLiveData<List<QLearningCurriculum>>()
    val curricula: LiveData<List<QLearningCurriculum>> = _curricula.asLiveData()


    private val _emptyEvent = MutableLiveData<Unit>()
    val emptyEvent = _emptyEvent.asLiveData()

    private val _nextPageEvent = MutableLiveData<Unit>()
    val nextPageEvent = _nextPageEvent.asLiveData()

    private val _finishLoadingEvent = MutableLiveData<Unit>()
    val finishLoadingEvent = _finishLoadingEvent.asLiveData()

    /**
     * Each call starts a new fetch, and each result overwrites the previous list.
     */
    fun emitOwnCurricula() {
        viewModelScope.launchCoroutine {
            val result = withContext(Dispatchers.IO) {
                getOwnCurriculumListUseCase.fetchCurriculumList(Unit)
            }
            // A null result publishes null, which the fragment shows as the empty layout.
            _curricula.value = result?.curricula
        }
    }

    fun finishLoading() {
        Logger.debug("finishLoading")
        _finishLoadingEvent.value = Unit
    }
}
