/*
 * A Hilt ViewModel that loads circuit training feedback for one assignment and publishes it
 * through two LiveData streams. The assignment id comes from SavedStateHandle, and nothing loads
 * until requestCircuitAssignmentState is called. On success, state gets the data and uiState
 * becomes Success. On failure, uiState becomes Error and state keeps whatever it held before.
 */
package com.tortario.qanda.schoolexam.circuit.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.academy.model.CircuitTrainingState
import com.tortario.qanda.domain.academy.usecase.GetCircuitTrainingFeedbackUseCase
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CircuitTrainingFeedbackViewModel @Inject constructor(
    private val useCase: GetCircuitTrainingFeedbackUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The id is lazy, so a missing or non-Int value fails on the first request rather than at
     * construction.
     */
    private val assignmentId by lazy {
        requireNotNull(savedStateHandle.get<Int>(KEY_ASSIGNMENT_ID))
    }

    private val _state = MutableLiveData<CircuitTrainingState>()
    val state: LiveData<CircuitTrainingState> = _state

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    /**
     * Each call starts a new coroutine tied to viewModelScope. Repeated calls can overlap, and the
     * last one to finish wins.
     */
    fun requestCircuitAssignmentState() {
        viewModelScope.launch {
            val circuitFeedbackResult = useCase.invoke(assignmentId)

            if (circuitFeedbackResult.isSuccess) {
                val circuitState = circuitFeedbackResult.getOrThrow()

                // The data is set before Success, so observers reacting to Success find state
                // already filled.
                _state.value = circuitState
                _uiState.value = UiState.Success
            }

            // This branch runs only on failure and hands the exception to ExceptionHandler after
            // flagging Error.
            circuitFeedbackResult.exceptionOrNull()?.let { e ->
                _uiState.value = UiState.Error
                ExceptionHandler.handleException(e)
            }
        }
    }

    companion object {
        /**
         * This SavedStateHandle key must hold an Int.
         */
        const val KEY_ASSIGNMENT_ID = "assignment_id"
    }
}
