/*
 * Replaces the held period-keyed entries with a copy of the given map, without touching the
 * loading flag or calling the server.
 */
package com.tortario.qanda.schoollife

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable

fun SchoolLifeScheduleViewModel.setScheduleList(
    map: Map<Int, List<SchoolTimetable>>
) = viewModelScope.launchCoroutine {
    _schoolLifes.value = map.toMutableMap()
}
