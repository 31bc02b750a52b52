/*
 * Loads one academy's sprint pointers and exposes them as a UiState flow, a refresh flag and a
 * stream of selected pointers. load() calls the use case, rebuilds pointerById and publishes
 * Success or Error. selectItem() looks pointers up in that map, so it finds nothing before the
 * first successful load. An init collector clears isLoading whenever uiState leaves Loading, which
 * ends both first loads and refreshes.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.academy.sprintpointer.model.UiState
import com.tortario.qanda.academy.sprintpointer.model.toSprintPointerUiModels
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.StudentSprintPointer
import com.tortario.qanda.domain.academy.usecase.GetSprintPointersUseCase
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class SprintPointerViewModel @Inject constructor(
    val getSprintPointersUseCase: GetSprintPointersUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Lazy, so the saved-state key is read on the first load(); a missing key yields -1, which is
     * passed to the use case unchanged.
     */
    private val academyId by lazy { savedStateHandle.get<Int>(ACADEMY_ID_KEY) ?: -1 }
    /**
     * Keyed by the id parsed from each pointer name; on duplicate ids the later entry wins, so a
     * current pointer replaces a previous one with the same id.
     */
    val pointerById = HashMap<Int, StudentSprintPointer>()

    val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val _isLoading = MutableStateFlow(false)
    val _events = MutableSharedFlow<StudentSprintPointer>()
    val uiState: StateFlow<UiState> get() = _uiState
    val isLoading: StateFlow<Boolean> get() = _isLoading
    val events: SharedFlow<StudentSprintPointer?> get() = _events

    init {
        _uiState.onEach {
            if (it !is UiState.Loading) _isLoading.updateValue(false)
        }.launchIn(viewModelScope)
    }

    fun load() {
        viewModelScope.launch {
            // A reload after Success keeps the shown content and only raises isLoading; any other
            // state switches to Loading instead.
            if (_uiState.value is UiState.Success) _isLoading.updateValue(true)
            else _uiState.updateValue(UiState.Loading)

            getSprintPointersUseCase(academyId, SPRINT_POINTER_DAYS)
                .onSuccess {
                    // Cleared first so pointers missing from the new result can no longer be
                    // selected; a failed load leaves the old entries in place.
                    pointerById.clear()
                    (it.previous + it.current).forEach { pointer ->
                        val params = AcademyParams.parse(pointer.name)
                        pointerById[params.sprintPointerId] = pointer
                    }

                    _uiState.updateValue(
                        UiState.Success(
                            current = it.current.toSprintPointerUiModels(),
                            previous = it.previous.toSprintPointerUiModels()
                        )
                    )
                }.onFailure {
                    _uiState.updateValue(UiState.Error)
                    ExceptionHandler.handleException(it)
                }
        }
    }

    /** A pointer chosen by its parsed id opens (the activity starts its note); an unknown id does nothing. */
    fun selectItem(id: Int) {
        pointerById[id]?.let { update(_events, it) }
    }

    fun update(task: SharedFlow<Any>, message: Any) {
        // Emits in viewModelScope; _events has no replay or buffer, so a pointer emitted while
        // nothing collects is dropped.
        viewModelScope.launch {
            (task as? MutableSharedFlow<Any>)?.emit(message)
        }
    }

    // Writes the value only when the flow is mutable.
    fun <T> StateFlow<T>.updateValue(value: T) {
        (this as? MutableStateFlow<T>)?.value = value
    }

    companion object {
        private const val ACADEMY_ID_KEY = "academyId"
        private const val SPRINT_POINTER_DAYS = 7
    }
}
