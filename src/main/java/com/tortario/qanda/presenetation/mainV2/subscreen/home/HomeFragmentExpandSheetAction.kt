/*
 * Suspending action that waits half a second, then sets the home fragment's bottom sheet state and
 * records in local storage when the home tab was shown and how many times.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class HomeFragmentExpandSheetAction(
    private val fragment: HomeFragment,
    private val expandSheet: Boolean

) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The wait comes before any change, so cancelling the coroutine during it leaves the sheet
        // and the stored values untouched.
        delay(500L)
        with(fragment) {
            bottomSheetBehavior().state = if (expandSheet) 6 else 3
            // Record when and how often the home tab was shown
            localStore().putValue("youtube_home_tab_shown_time", System.currentTimeMillis(), false)
            // Reads the stored count and writes it back plus one, so a stored 4 becomes 5.
            localStore().putInt("youtube_home_tab_shown_count", localStore().youtubeHomeTabShownCount + 1)
        }
    }
}
