/*
 * Hosts the school-life screens (home, weekly schedule, schedule editing) in one NavHost that
 * starts at "home_route" unless told otherwise. Opening the schedule sends a click event, copies
 * the cached week's timetables into the schedule view model, then navigates. Finishing the
 * schedule writes the edited periods back into the home view model's cache and refetches. The edit
 * screen changes only the schedule view model's list before popping back.
 */
package com.tortario.qanda.schoollife

import android.graphics.Picture
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.data.common.util.getDatesBetween
import com.tortario.qanda.data.common.util.getWeekRange
import com.tortario.qanda.schoollife.navigation.EDIT_SCHEDULE_ROUTE
import com.tortario.qanda.schoollife.navigation.editScheduleScreen
import com.tortario.qanda.schoollife.navigation.homeScreen
import com.tortario.qanda.schoollife.navigation.scheduleScreen
import java.util.Calendar

@Composable
fun SchoolLifeNavigation(
    viewModel: SchoolLifeViewModel = viewModel(),
    scheduleViewModel: SchoolLifeScheduleViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
    startDestination: String = "home_route",
    onShareImage: (Picture) -> Unit,
    onSaveImage: (Picture) -> Unit
) {
    // The controller is remembered across recompositions, so the back stack survives redraws.
    val navController = androidx.navigation.compose.rememberNavController()

    NavHost(navController = navController, startDestination = startDestination) {
        // The callback must fill the schedule view model before it navigates, so the schedule
        // screen opens with this week's data.
        homeScreen(viewModel, navigateSchedule = {
            viewModel.sendClickEvent(
                screenComponent = "time_table",
                pair = *arrayOf(
                    "num_period" to viewModel.timetable.value.filter {
                        // Only periods with a non-empty title count toward num_period.
                        it.title.isNotEmpty()
                    }.size,
                    "day" to viewModel.selectedDate.value.formatDateYmd()
                )
            )
            val scheduleInitData =
                viewModel.selectedDate.value.getWeekRange().let { (l, r) ->
                    // Only the days strictly inside the week range
                    val start = Calendar.getInstance().apply {
                        // Moves the start one day past the range's first day, e.g. 1st to 2nd.
                        time = l
                        add(Calendar.DAY_OF_MONTH, 1)
                    }.time
                    val end = Calendar.getInstance().apply {
                        // Moves the end one day back, e.g. 7th to 6th, so dates 2–6 are requested.
                        time = r
                        add(Calendar.DAY_OF_MONTH, -1)
                    }.time
                    getDatesBetween(start, end)
                }
                    .associateWith { viewModel.scheduleCache[it]?.timeTables.orEmpty() }
                    .values.flatten().map { it.copy() }
                    .groupBy {
                        // Cached entries are copied before grouping by period, so the schedule
                        // view model works on new objects; dates missing from the cache add
                        // nothing.
                        it.timetablePeriod
                    }
            scheduleViewModel.setScheduleList(scheduleInitData)
            navController.navigate("schedule_route")
        })
        scheduleScreen(
            scheduleViewModel = scheduleViewModel,
            onRefresh = {
                viewModel.refresh()
            },
            navigateEditSchedule = { navController.navigate(EDIT_SCHEDULE_ROUTE) },
            finishScreen = { timetablesInPeriod ->
                timetablesInPeriod.forEach { (key, value) ->
                    viewModel.scheduleCache[key]?.let {
                        // Only dates already in the cache are overwritten; keys with no cached
                        // entry are dropped.
                        viewModel.scheduleCache.put(key, it.copy(timeTables = value))
                    }
                }
                viewModel.fetchData()
                navController.popBackStack()
            },
            onShareImage = onShareImage,
            onSaveImage = onSaveImage
        )

        editScheduleScreen(scheduleViewModel) { item, delete ->
            if (delete) {
                // The delete flag picks between removing the subject and saving its changes.
                scheduleViewModel.deleteSubject(item)
            } else {
                scheduleViewModel.updateScheduleList(item)
            }
            // Either way, the user goes back to the schedule screen.
            navController.popBackStack()
        }
    }
}
