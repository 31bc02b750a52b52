/*
 * Loads circuit training feedback for one student assignment and exposes the result and the load
 * status as LiveData. The assignment is read from saved state under "assignment_id" on the first
 * request. Each call to requestCircuitAssignmentState runs the use case in viewModelScope. A
 * success publishes the state and then Success; a failure publishes Error and passes the exception
 * to ExceptionHandler.
 */
package com.tortario.qanda.academy.circuit.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.academy.model.CircuitTrainingState
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.usecase.GetCircuitTrainingFeedbackUseCase
import com.tortario.qanda.qnote.drawing.model.StudentAssignmentParcel
import com.tortario.qanda.qnote.drawing.model.toStudentAssignment
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CircuitTrainingFeedbackViewModel @Inject constructor(
    private val useCase: GetCircuitTrainingFeedbackUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Lazy, so a missing argument throws IllegalArgumentException from requireNotNull on the first
     * request rather than at construction.
     */
    private val assignment: StudentAssignment by lazy{
        requireNotNull(savedStateHandle.get<StudentAssignmentParcel>("assignment_id"))
            .toStudentAssignment()
    }

    private val mutableTrainingState = MutableLiveData<CircuitTrainingState>()
    val trainingState: LiveData<CircuitTrainingState> = mutableTrainingState

    private val mutableUiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = mutableUiState

    fun requestCircuitAssignmentState() {
        viewModelScope.launch {
            useCase(assignment)
                .onSuccess { state ->
                    mutableTrainingState.value = state
                    // The training state is set before Success, so observers reacting to Success
                    // already find data present.
                    mutableUiState.value = UiState.Success
                }
                .onFailure { e ->
                    mutableUiState.value = UiState.Error
                    ExceptionHandler.handleException(e)
                }
        }
    }
}
