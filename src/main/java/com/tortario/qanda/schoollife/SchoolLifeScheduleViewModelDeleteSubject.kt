/*
 * Deletes one timetable entry on the server, sending its current title with DELETE, and then
 * mirrors the deletion in the view model's held entries. A null entry does nothing, and if the
 * upsert throws, the flag becomes Error and the held entries stay unchanged. Success is set only
 * after the local update.
 */
package com.tortario.qanda.schoollife

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.model.TimetableEventType
import timber.log.Timber

fun SchoolLifeScheduleViewModel.deleteSubject(
    timetable: SchoolTimetable?
) = viewModelScope.launchCoroutine {
    timetable ?: return@launchCoroutine
    try {
        _uiState.value = UiState.Loading

        upsertTimeTableUseCase(
            date = timetable.date,
            title = timetable.title,
            timetablePeriod = timetable.timetablePeriod,
            type = TimetableEventType.DELETE
        )
    } catch (e: Throwable) {
        _uiState.value = UiState.Error
        Timber.e(e)
        return@launchCoroutine
    }
    SchoolLifeScheduleViewModel.applyScheduleUpdate(timetable, TimetableEventType.DELETE, this@deleteSubject)
    _uiState.value = UiState.Success
}
