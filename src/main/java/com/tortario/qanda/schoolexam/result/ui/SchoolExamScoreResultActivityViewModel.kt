/*
 * Tracks the loading of a track title and of a solution state supplied by the caller, and merges
 * the two into one screen state. It also posts answer-error reports for a list of track ids.
 * getTrackTitle fetches the title through its use case and publishes it as LiveData, while
 * setSolutionUiState and setResultCount only store values handed in. Failures go to
 * ExceptionHandler.
 */
package com.tortario.qanda.schoolexam.result.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.schoolexam.model.ReportTitleInfo
import com.tortario.qanda.domain.schoolexam.usecase.GetReportTitleInfoUseCase
import com.tortario.qanda.domain.schoolexam.usecase.PostReportAnswerErrorsUseCase
import com.tortario.qanda.problemsolving.answer.model.ResultInfo
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SchoolExamScoreResultActivityViewModel @Inject constructor(
    private val getReportTitleInfoUseCase: GetReportTitleInfoUseCase,
    private val postReportAnswerErrorsUseCase: PostReportAnswerErrorsUseCase
) : ViewModel() {
    /**
     * Becomes true only after a report post succeeds and is never reset here, so it records
     * whether any report has gone through.
     */
    var reportSubmitted = false

    /**
     * Both sources start as Loading, so uiState reports Loading until each has been updated at
     * least once.
     */
    private val trackTitleState = MutableStateFlow<UiState>(UiState.Loading)
    private val solutionUiState = MutableStateFlow<UiState>(UiState.Loading)

    // Any error wins, then any loading, otherwise success.
    val uiState: Flow<UiState> = combine(
        trackTitleState,
        solutionUiState
    ){ trackTitleUiState, solutionUiState ->
        when {
            // For example, title Success with solution Error gives Error, and title Loading with
            // solution Success gives Loading.
            trackTitleUiState is UiState.Error || solutionUiState is UiState.Error -> {
                UiState.Error
            }
            trackTitleUiState is UiState.Loading || solutionUiState is UiState.Loading -> {
                UiState.Loading
            }
            else -> UiState.Success
        }
    }

    private val trackTitleInfo = MutableLiveData<ReportTitleInfo>()
    val trackTitle: LiveData<ReportTitleInfo> = trackTitleInfo

    private val _resultCount = MutableLiveData<ResultInfo>()
    val resultCount:LiveData<ResultInfo> = _resultCount

    fun getTrackTitle(trackId: String) {
        // Only a finished fetch is skipped, so calling again after an error retries, and calling
        // while Loading starts another request.
        if (trackTitleState.value == UiState.Success) return
        trackTitleState.value = UiState.Loading
        viewModelScope.launchCoroutine {
            getReportTitleInfoUseCase(trackId)
                .onSuccess {
                    trackTitleState.value = UiState.Success
                    trackTitleInfo.value = it
                }.onFailure {
                    trackTitleState.value = UiState.Error
                    ExceptionHandler.handleException(it)
                }
        }
    }

    /**
     * On failure reportSubmitted keeps its old value.
     */
    fun reportAnswerErrors(trackIds: List<String>) {
        viewModelScope.launchCoroutine {
            postReportAnswerErrorsUseCase(trackIds)
                .onSuccess {
                    reportSubmitted = true
                }.onFailure {
                    ExceptionHandler.handleException(it)
                }
        }
    }

    fun setResultCount(resultInfo: ResultInfo) {
        viewModelScope.launchCoroutine {
            _resultCount.value = resultInfo
        }
    }

    /**
     * This is the second input to uiState, so a caller's Error here turns the whole screen state
     * to Error.
     */
    fun setSolutionUiState(uiState: UiState) {
        viewModelScope.launchCoroutine {
            solutionUiState.value = uiState
        }
    }
}
