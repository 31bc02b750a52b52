/*
 * Backs an exam report screen by running use cases for the report title, the per-problem summary,
 * the academy report URL and answer-error reports, each in viewModelScope with failures passed to
 * ExceptionHandler. The title's load state and a solution state set from outside are merged into
 * one UiState stream. Summary items from getSummary and the result info from setResultCount are
 * combined into the summary list. That list emits only after both have been set at least once.
 */
package com.tortario.qanda.schoolexam.answer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.util.emit
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.academy.model.ProblemSummary
import com.tortario.qanda.domain.academy.usecase.GetAcademyReportUrlUseCase
import com.tortario.qanda.domain.academy.usecase.GetSummaryUseCase
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.problemsolving.usecase.GetReportTitleInfoUseCase
import com.tortario.qanda.domain.schoolexam.model.ReportTitleInfo
import com.tortario.qanda.domain.schoolexam.usecase.PostReportAnswerErrorsUseCase
import com.tortario.qanda.schoolexam.answer.mapper.toMarkResult
import com.tortario.qanda.schoolexam.answer.model.ResultInfo
import com.tortario.qanda.schoolexam.assignments.model.AssignmentDetail
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlin.time.Duration

class ExamReportViewModel(
    private val reportTitleInfoUseCase: GetReportTitleInfoUseCase,
    private val postAnswerErrorsUseCase: PostReportAnswerErrorsUseCase,
    private val academyReportUrlUseCase: GetAcademyReportUrlUseCase,
    private val summaryUseCase: GetSummaryUseCase,
) : ViewModel() {
    private val uiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    private val solutionUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val combinedUiStateFlow = uiStateFlow.combine(solutionUiStateFlow) { state, solutionState ->
        when {
            // Error outranks Loading: a Success title with an Error solution gives Error. The
            // result is Success only when neither side is Error or Loading.
            state is UiState.Error || solutionState is UiState.Error -> UiState.Error
            state is UiState.Loading || solutionState is UiState.Loading -> UiState.Loading
            else -> UiState.Success
        }
    }
    private val reportTitleLiveData = MutableLiveData<ReportTitleInfo>()
    val reportTitle: LiveData<ReportTitleInfo> get() = reportTitleLiveData
    private val resultInfoLiveData = MutableLiveData<ResultInfo>()
    val resultCount: LiveData<ResultInfo> get() = resultInfoLiveData
    private val summaryItemsLiveData =
        MutableLiveData<List<AssignmentDetail.AssignmentDetailItem>>()
    val summaryLiveData: LiveData<List<AssignmentDetail.AssignmentDetailItem>> =
        summaryItemsLiveData.asFlow().combine(resultCount.asFlow()) { items, resultInfo ->
            resultInfo.extras.mapIndexed { index, sc ->
                val itemSummary = items.firstOrNull { it.problemId == sc.problemId }
                AssignmentDetail.AssignmentDetailItem(
                    problemId = sc.problemId,
                    index + 1,
                    markResult = sc.result.toMarkResult(),
                    difficulty = itemSummary?.difficulty
                        ?: ProblemSummary.Difficulty.PROBLEM_DIFFICULTY_UNSPECIFIED,
                    questionType = itemSummary?.questionType ?: "",
                    solvingTime = sc.solvingTime?.let { Duration.parse(it).inWholeSeconds.toInt() }
                )
            }
        }.asLiveData()

    //Report
    private val reportUrlEvent = SingleLiveEvent<String>()
    val reportUrl: LiveData<String> get() = reportUrlEvent
    /**
     * Becomes true only after postAnswerErrors succeeds, and nothing here sets it back to false.
     */
    var reportSubmitted = false

    fun loadTrackTitle(problemContent: ProblemContent) {
        // After one successful load, later calls return at once. After an Error, a new call
        // retries the load.
        if (uiStateFlow.value == UiState.Success) return
        uiStateFlow.value = UiState.Loading
        // Reentering with Loading set just above means a second call made while the first is still
        // running also launches its own request.
        viewModelScope.launchCoroutine {
            reportTitleInfoUseCase.getReportTitleInfo(problemContent)
                .onSuccess {
                    uiStateFlow.value = UiState.Success
                    reportTitleLiveData.value = it
                }.onFailure {
                    uiStateFlow.value = UiState.Error
                    ExceptionHandler.handleException(it)
                }
        }
    }

    fun getSummary(reportId: Int) {
        viewModelScope.launchCoroutine {
            summaryUseCase.getSummary(reportId)
                .onSuccess {
                    // These items carry only problemId, position, difficulty and curriculum name.
                    // summaryLiveData supplies the mark result and solving time from the result
                    // info, and it matches items by problemId, not by the position given here.
                    summaryItemsLiveData.value =
                        it.mapIndexed { index, item ->
                            AssignmentDetail.AssignmentDetailItem(
                                item.problemId,
                                index + 1,
                                item.difficulty,
                                item.curriculum?.name
                            )
                        }
                }.onFailure {
                    ExceptionHandler.handleException(it)
                }
        }
    }


    fun loadReportUrl() {
        viewModelScope.launchCoroutine {
            academyReportUrlUseCase.getAcademyReportUrl()
                .onSuccess {
                    // The URL goes out through reportUrl as a SingleLiveEvent.
                    reportUrlEvent.emit(it)
                }.onFailure {
                    ExceptionHandler.handleException(it)
                }
        }
    }

    fun reportAnswerErrors(reportList: List<String>) {
        viewModelScope.launchCoroutine {
            postAnswerErrorsUseCase.postAnswerErrors(reportList)
                .onSuccess {
                    // Only a successful post sets this flag. A failure leaves it unchanged and
                    // goes to ExceptionHandler.
                    reportSubmitted = true
                }
                .onFailure {
                    ExceptionHandler.handleException(it)
                }
        }
    }

    fun setResultCount(resultInfo: ResultInfo) {
        viewModelScope.launchCoroutine {
            resultInfoLiveData.value = resultInfo
        }
    }

    fun setSolutionUiState(uiState: UiState) {
        viewModelScope.launchCoroutine {
            // This is the second input of combinedUiStateFlow. It starts as Loading, so until this
            // is called the combined state can only be Loading or Error.
            solutionUiStateFlow.value = uiState
        }
    }
}
