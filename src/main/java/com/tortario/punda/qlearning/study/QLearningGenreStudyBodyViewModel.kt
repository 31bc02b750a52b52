/*
 * Backs a study question view by loading its solution and like state, and by guarding one-time
 * actions with flags stored in LocalStore. emitSolution and likeQuestion each call their use case
 * inside withContext(Dispatchers.IO). The result then returns to viewModelScope's main dispatcher,
 * where LiveData.value is set directly. A null result from either use case leaves the existing
 * LiveData value unchanged.
 */
package com.tortario.punda.qlearning.study

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import livedata.asLiveData
import com.tortario.punda.data.usecase.GetGenreQuestionSolutionUseCase
import com.tortario.punda.data.usecase.SendLikeGenreQuestion
import com.tortario.punda.entity.QLearningAnswer
import com.tortario.punda.entity.QLearningRecommend
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.tortario.qanda.data.common.source.local.LocalStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class QLearningGenreStudyBodyViewModel @Inject constructor(
    private val localStore: LocalStore,
    private val getGenreQuestionSolutionUseCase: GetGenreQuestionSolutionUseCase,
    private val getLikeGenreQuestion: SendLikeGenreQuestion,
) : BaseViewModelV2() {

    /**
     * Holds the answer and its recommendation together, and is updated only by a non-null fetch.
     */
    private val _solutionLive = MutableLiveData<Pair<QLearningAnswer, QLearningRecommend>>()
    val solutionLive = _solutionLive.asLiveData()

    /**
     * Starts as false until setLiked is called or likeQuestion gets a non-null response.
     */
    private val _likedLive = MutableLiveData(false)
    val likedLive = _likedLive.asLiveData()

    fun emitSolution(id: Int) {
        viewModelScope.launch {
            // withContext switches back to the main dispatcher when it returns, which is why the
            // assignment below can use value instead of postValue.
            val solution = withContext(Dispatchers.IO) {
                getGenreQuestionSolutionUseCase.fetchSolution(id)
            }

            solution?.let {
                _solutionLive.value = it
            }
        }
    }

    fun likeQuestion(id: Int) {
        viewModelScope.launch {
            val like = withContext(Dispatchers.IO){
                getLikeGenreQuestion.suspendExecute(id)
            }

            // A null response keeps the previous liked state.
            like?.let {
               _likedLive.value = it
            }
        }
    }

    fun setLiked(liked : Boolean){
        _likedLive.value = liked
    }

    // Runs doAfter only the first time the key is stored.
    fun saveOnce(key: String, doAfter: () -> Unit) {
        // For example, on the first call with a new key, getBoolean returns the default false, so
        // the flag is stored as true and doAfter runs; later calls read true and skip. Because the
        // flag is written before doAfter runs, the action still counts as done even if doAfter
        // throws.
        if (localStore.getBoolean(key, false).not()) {
            localStore.putBoolean(key, true)
            doAfter()
        }
    }
}
