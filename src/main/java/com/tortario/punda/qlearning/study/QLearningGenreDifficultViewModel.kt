package com.tortario.punda.qlearning.study

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import b10.ValueEvent
import b10.immutable
import com.tortario.punda.entity.QLearningGenreDifficulties
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ty.GetGenreDifficultUseCase

class QLearningGenreDifficultViewModel(
    private val getGenreDifficultUseCase: GetGenreDifficultUseCase,
) : BaseViewModelV2() {

    private val _difficulties = MutableLiveData<QLearningGenreDifficulties>()
    val difficultiesLive = _difficulties.immutable()

    private val _genreName = MutableLiveData<String>()
    val genreNameLive = _genreName.immutable()

    private val _solveMode = MutableLiveData<QLearningGenreStudyViewModel.SolveMode>()
    val solveModeLive = _solveMode.immutable()

    private val _error = MutableLiveData<ValueEvent<Throwable>>()
    val errorLive = _error.immutable()

    fun emitGenre(genre: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher, so results reach LiveData through postValue instead
                // of direct assignment.
                runCatching {
                    getGenreDifficultUseCase.execute(genre)
                }.onSuccess { genres ->
                    genres?.difficulties?.let {
                        _difficulties.postValue(it)
                    }

                }.onFailure {
                    // Failures are reported through errorLive rather than thrown.
                    _error.postValue(ValueEvent(it))
                }

            }
        }
    }

    fun setGenreName(name: String?) {
        _genreName.value = name
    }

    fun setSolveMode(solveMode: QLearningGenreStudyViewModel.SolveMode) {
        _solveMode.value = solveMode
    }

    /**
     * Null is ignored, keeping whatever difficulties were already set.
     */
    fun setDifficulties(difficulties: QLearningGenreDifficulties?) {
        difficulties?.let {
            _difficulties.value = it
        }
    }
}
