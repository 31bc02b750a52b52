/*
 * Registers the edit-schedule destination in a navigation graph, rendering the edit route with the
 * caller's schedule view model and passing the completion callback through unchanged.
 */
package com.tortario.qanda.schoollife.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.schoollife.SchoolLifeScheduleViewModel
import com.tortario.qanda.schoollife.edit.SchoolLifeEditScheduleRoute

const val EDIT_SCHEDULE_ROUTE = "edit_schedule_route"

fun NavGraphBuilder.editScheduleScreen(
    scheduleViewModel: SchoolLifeScheduleViewModel,
    finishEdit: (SchoolTimetable?, Boolean) -> Unit
) {
    composable(route = EDIT_SCHEDULE_ROUTE) {
        // Reusing the supplied view model lets this screen work on the same schedule state the
        // caller holds.
        SchoolLifeEditScheduleRoute(
            finishEdit = finishEdit,
            viewModel = scheduleViewModel
        )
    }
}
