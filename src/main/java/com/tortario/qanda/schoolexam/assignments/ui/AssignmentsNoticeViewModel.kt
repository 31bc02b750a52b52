/*
 * Loads one assignment's summary for a notice screen and exposes it, plus a loading, success or
 * error state, through LiveData. Creation reads the assignment id from saved state and starts
 * loading, and loadSummary can be called again later. Each load fetches the assignment for its
 * title, a second assignment for the unit name, then the summary items, and publishes them
 * together before marking Success. Any failure goes to ExceptionHandler and sets Error.
 */
package com.tortario.qanda.schoolexam.assignments.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.usecase.GetAssignmentUseCase
import com.tortario.qanda.domain.academy.usecase.GetSummaryUseCase
import com.tortario.qanda.schoolexam.assignments.model.AssignmentDetail
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AssignmentsNoticeViewModel @Inject constructor(
    private val summaryUseCase: GetSummaryUseCase,
    private val assignmentUseCase: GetAssignmentUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Read on first use inside runCatching, so a missing id ends in the Error state instead of
     * crashing creation.
     */
    private val assignmentId by lazy {
        requireNotNull(savedStateHandle.get<Int>("assignmentId"))
    }

    private val mutableSummary = MutableLiveData<Summary>()
    val summary: LiveData<Summary> = mutableSummary

    private val mutableUiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = mutableUiState

    init {
        loadSummary()
    }

    fun loadSummary() {
        // Set before launching so observers see Loading ahead of any result.
        mutableUiState.value = UiState.Loading

        viewModelScope.launchCoroutine {
            runCatching {
                val assignment = assignmentUseCase(assignmentId)
                fun title(assignment: StudentAssignment): String =
                    assignment.assignment.name
                // The unit name comes from the assignment referenced by the first curriculum entry
                suspend fun unit(assignment: StudentAssignment): String {
                    // first() throws on an empty curricula list, which also ends in Error.
                    val academyParam = AcademyParams.from(assignment.assignment.curricula.first())
                    return assignmentUseCase(academyParam.id).assignment.name
                }

                // Items are numbered from 1, so the third summary entry gets number 3.
                mutableSummary.value = Summary(
                    title(assignment),
                    unit(assignment),
                    summaryUseCase(assignmentId).mapIndexed { i, it ->
                        AssignmentDetail.AssignmentDetailItem(
                            it.problem,
                            i + 1,
                            it.result,
                            it.curriculum?.level,
                        )
                    }
                )
                // Set after the summary so observers of Success already have the data.
                mutableUiState.value = UiState.Success
            }.onFailure {
                ExceptionHandler.handleException(it)
                mutableUiState.value = UiState.Error
            }
        }
    }

    companion object
}
