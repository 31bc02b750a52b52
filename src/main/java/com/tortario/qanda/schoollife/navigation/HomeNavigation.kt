/*
 * Registers the home destination and ties screen-time analytics to its lifecycle. On resume it
 * stores a monotonic start time on the view model and logs a view event; on pause it logs an exit
 * event carrying the time since that start, then clears it. The elapsed value is only meaningful
 * when a resume has set cacheTimestamp before the pause reads it.
 */
package com.tortario.qanda.schoollife.navigation

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.log.screen.SchoolLifeScreenName
import com.tortario.qanda.schoollife.SchoolLifeViewModel
import com.tortario.qanda.schoollife.home.SchoolLifeHomeRoute

const val HOME_ROUTE = "home_route"

fun NavGraphBuilder.homeScreen(
    viewModel: SchoolLifeViewModel,
    navigateSchedule: () -> Unit,
) {
    composable(route = HOME_ROUTE) {
        SchoolLifeHomeRoute(
            viewModel = viewModel,
            navigateSchedule = navigateSchedule
        )
        // elapsedRealtime is monotonic and unaffected by wall-clock changes. That makes it
        // suitable for measuring how long the screen stayed in the foreground.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.cacheTimestamp = SystemClock.elapsedRealtime()

            // The school fields use safe calls, so a user without a school logs null for both name
            // and class id.
            viewModel.firebaseTracker.logEventPairs(
                "view",
                "screen_name" to SchoolLifeScreenName.SchoolLifeHomeScreenName.screenName,
                "entry_point" to viewModel.tab,
                "grade" to viewModel.user.value.grade,
                "school_name" to viewModel.user.value.school?.name,
                "class_id" to viewModel.user.value.school?.schoolClassId,
            )
        }

        // elapsed_ms is now minus the resume stamp: resumed at 10000 and paused at 13500 gives
        // 3500 ms.
        LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
            viewModel.firebaseTracker.logEventPairs(
                "exit",
                "screen_name" to SchoolLifeScreenName.SchoolLifeHomeScreenName.screenName,
                "grade" to viewModel.user.value.grade,
                "school_name" to viewModel.user.value.school?.name,
                "class_id" to viewModel.user.value.school?.schoolClassId,
                "day" to viewModel.selectedDate.value.formatDateYmd(),
                "elapsed_ms" to SystemClock.elapsedRealtime() - viewModel.cacheTimestamp
            )
            // Clearing the stamp ends this visit's measurement; the next resume writes a fresh
            // start time.
            viewModel.cacheTimestamp = 0L
        }
    }
}
