/*
 * Loads an assignment, its first prerequisite assignment and the assignment's problem summary,
 * then publishes the two titles and the per-problem entries together as one SummaryInfo. Progress
 * is reported through a separate UiState stream. Loading starts from init and can be rerun by
 * calling getSummary. Each run sets Loading first, then Success after the summary is posted, or
 * Error if any step throws.
 */
package com.tortario.qanda.academy.summary.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.academy.model.Summary
import com.tortario.qanda.domain.academy.usecase.GetAssignmentUseCase
import com.tortario.qanda.domain.academy.usecase.GetSummaryUseCase
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SummaryViewModel @Inject constructor(
    private val summaryUseCase: GetSummaryUseCase,
    private val assignmentUseCase: GetAssignmentUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * The id is read from saved state only on first use, inside the coroutine's try block. A
     * missing "assignmentId" therefore throws IllegalArgumentException there, which is caught and
     * turned into Error instead of failing construction.
     */
    private val assignmentNameLazy = lazy {
        requireNotNull(savedStateHandle.get<String>("assignmentId"))
    }

    private val _summary: MutableLiveData<SummaryInfo> = MutableLiveData()
    val summary: LiveData<SummaryInfo> = _summary

    private val _uiState: MutableLiveData<UiState> = MutableLiveData()
    val uiState: LiveData<UiState> = _uiState

    init {
        getSummary()
    }

    fun getSummary() {
        _uiState.value = UiState.Loading

        launchCoroutine(viewModelScope) {
            try {
                val assignmentName = assignmentNameLazy.value
                val assignment = assignmentUseCase(assignmentName).getOrThrow().data
                val assignmentTitle = assignment.title
                // first() throws NoSuchElementException when the assignment lists no
                // prerequisites, and that case also ends in Error.
                val preAssignmentId = assignment.prerequisiteAssignments.first()
                val preAssignment = assignmentUseCase(preAssignmentId).getOrThrow()
                val preAssignmentTitle = preAssignment.data.title

                // Entries are numbered from 1, so the third problem gets 3. The question type is
                // null when a problem has no curriculum.
                val inputSummary = summaryUseCase(assignmentName).getOrThrow().mapIndexed { index, problem ->
                    Summary.PreSummary(
                        index + 1,
                        problem.difficulty,
                        problem.curriculum?.questionType
                    )
                }

                // The summary is posted before Success, so an observer reacting to Success can
                // already read it.
                _summary.value = SummaryInfo(assignmentTitle, preAssignmentTitle, inputSummary)
                _uiState.value = UiState.Success
            } catch (e: Throwable) {
                ExceptionHandler.handleException(e)
                _uiState.value = UiState.Error
            }
        }
    }

    companion object
}
