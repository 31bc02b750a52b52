/*
 * Saves one timetable entry on the server as a CREATE, then marks the matching held entry FULL
 * with the given title. A null entry does nothing, and a failed upsert sets Error and leaves the
 * held entries unchanged. The local update and the EMPTY/NONE recompute run only after the upsert
 * returns, and Success is set last.
 */
package com.tortario.qanda.schoollife

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.model.TimetableEventType
import timber.log.Timber

fun SchoolLifeScheduleViewModel.updateScheduleList(
    timetable: SchoolTimetable?
) = viewModelScope.launchCoroutine {
    timetable ?: return@launchCoroutine
    try {
        _uiState.value = UiState.Loading

        upsertTimeTableUseCase(
            date = timetable.date,
            title = timetable.title,
            timetablePeriod = timetable.timetablePeriod,
            type = TimetableEventType.CREATE
        )
    } catch (e: Throwable) {
        _uiState.value = UiState.Error
        Timber.e(e)
        return@launchCoroutine
    }
    SchoolLifeScheduleViewModel.applyScheduleUpdate(timetable, TimetableEventType.CREATE, this@updateScheduleList)
    _uiState.value = UiState.Success
}
