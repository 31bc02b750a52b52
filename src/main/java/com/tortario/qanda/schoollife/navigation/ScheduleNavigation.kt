/*
 * Registers the schedule destination, forwarding refresh, edit, share, save and finish callbacks
 * to the schedule route. Its lifecycle effects log analytics with the shared schedule view model.
 * On resume it stores a monotonic start time in lastLoadedAt and logs a view event. On pause it
 * logs an exit event with the time since that start, then resets lastLoadedAt. Both events report
 * the user's grade and school along with the earliest and latest timetable dates.
 */
package com.tortario.qanda.schoollife.navigation

import android.graphics.Picture
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.log.screen.SchoolLifeScreenName
import com.tortario.qanda.schoollife.SchoolLifeScheduleViewModel
import com.tortario.qanda.schoollife.schedule.SchoolLifeScheduleRoute
import java.util.Date

const val SCHEDULE_ROUTE = "schedule_route"

/**
 * The caller owns every callback and the view model. This function only wires them into the
 * composable destination.
 */
fun NavGraphBuilder.scheduleScreen(
    scheduleViewModel: SchoolLifeScheduleViewModel,
    onRefresh: () -> Unit,
    navigateEditSchedule: () -> Unit,
    finishScreen: (Map<Date, List<SchoolTimetable>>) -> Unit,
    onShareImage: (Picture) -> Unit,
    onSaveImage: (Picture) -> Unit
) {
    composable(route = SCHEDULE_ROUTE) {
        SchoolLifeScheduleRoute(
            scheduleViewModel = scheduleViewModel,
            navigateEditSchedule = navigateEditSchedule,
            onRefresh = onRefresh,
            onShareImage = onShareImage,
            onSaveImage = onSaveImage,
            finishScreen = finishScreen
        )

        // The view event records the start time before logging so the pause handler can measure
        // the visit.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            scheduleViewModel.lastLoadedAt = SystemClock.elapsedRealtime()

            // start_date and end_date flatten every list in the timetables map and take the
            // earliest and latest entry date. Entries dated D1 < D2 < D3 spread across two keys
            // give D1 and D3. An empty map yields null for both, so formatDateYmd receives a null
            // date.
            scheduleViewModel.firebaseTracker.logEventPairs(
                "view",
                "screen_name" to SchoolLifeScreenName.SchoolLifeScheduleScreenName.screenName,
                "grade" to scheduleViewModel.userFlow.value.grade,
                "school_name" to scheduleViewModel.userFlow.value.school?.name,
                "class_id" to scheduleViewModel.userFlow.value.school?.schoolClassId,
                "start_date" to scheduleViewModel.timetablesFlow.value.values.flatten()
                    .minByOrNull { it.date }?.date.formatDateYmd(),
                "end_date" to scheduleViewModel.timetablesFlow.value.values.flatten()
                    .maxByOrNull { it.date }?.date.formatDateYmd(),
            )
        }
        // The range is recomputed from timetablesFlow at pause time, so timetables changed during
        // the visit are reflected here.
        LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
            scheduleViewModel.firebaseTracker.logEventPairs(
                "exit",
                "screen_name" to SchoolLifeScreenName.SchoolLifeScheduleScreenName.screenName,
                "grade" to scheduleViewModel.userFlow.value.grade,
                "school_name" to scheduleViewModel.userFlow.value.school?.name,
                "class_id" to scheduleViewModel.userFlow.value.school?.schoolClassId,
                "start_date" to scheduleViewModel.timetablesFlow.value.values.flatten()
                    .minByOrNull { it.date }?.date.formatDateYmd(),
                "end_date" to scheduleViewModel.timetablesFlow.value.values.flatten()
                    .maxByOrNull { it.date }?.date.formatDateYmd(),
                "elapsed_ms" to SystemClock.elapsedRealtime() - scheduleViewModel.lastLoadedAt
            )
            // Resetting to zero ends the measurement; the next resume sets a new start.
            scheduleViewModel.lastLoadedAt = 0L
        }

    }
}
