/*
 * Keeps the state of a genre difficulty screen as LiveData: the difficulties, the genre name, the
 * solve mode and one-shot errors. emitGenre fetches difficulties on the IO dispatcher and posts
 * either the result or a wrapped error, while the setters write values directly on the caller's
 * thread. The difficulties can come from either path, and null input from either one leaves the
 * current value in place.
 */
package com.tortario.punda.qlearning.study

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.Event as ValueEvent
import livedata.asLiveData
import com.tortario.punda.entity.QLearningGenreDifficulties
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.tortario.punda.data.usecase.GetGenreDifficultUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class QLearningGenreDifficultViewModel @Inject constructor(
    private val getGenreDifficultUseCase: GetGenreDifficultUseCase,
) : BaseViewModelV2() {

    /**
     * Written by emitGenre through postValue and by setDifficulties through value, so whichever
     * update is delivered last wins.
     */
    private val _difficulties = MutableLiveData<QLearningGenreDifficulties>()
    val difficultiesLive = _difficulties.asLiveData()

    private val _genreName = MutableLiveData<String>()
    val genreNameLive = _genreName.asLiveData()

    private val _solveMode = MutableLiveData<QLearningGenreStudyViewModel.SolveMode>()
    val solveModeLive = _solveMode.asLiveData()

    private val _error = MutableLiveData<ValueEvent<Throwable>>()
    val errorLive = _error.asLiveData()

    fun emitGenre(genre: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Any exception thrown by execute becomes an error event instead of propagating
                // out of the coroutine.
                runCatching {
                    getGenreDifficultUseCase.execute(genre)
                }.onSuccess { genres ->
                    genres?.difficulties?.let {
                        // postValue is used because this block still runs on Dispatchers.IO.
                        _difficulties.postValue(it)
                    }

                }.onFailure {
                    _error.postValue(ValueEvent(it))
                }

            }
        }
    }

    fun setGenreName(name: String?) {
        // Assigning value must happen on the main thread, unlike the postValue calls in emitGenre.
        _genreName.value = name
    }

    fun setSolveMode(solveMode: QLearningGenreStudyViewModel.SolveMode) {
        _solveMode.value = solveMode
    }

    fun setDifficulties(difficulties: QLearningGenreDifficulties?) {
        // A null argument is ignored rather than clearing the current difficulties.
        difficulties?.let {
            _difficulties.value = it
        }
    }
}
