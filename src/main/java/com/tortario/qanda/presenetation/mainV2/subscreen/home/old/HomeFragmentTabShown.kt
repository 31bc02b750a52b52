/*
 * Suspends for half a second, then opens the home fragment's bottom sheet and records the showing
 * in local storage. The caller's flag picks half-expanded when true and fully expanded otherwise.
 * After the state change, the formatted current time and an incremented show count are written.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import com.google.android.material.bottomsheet.BottomSheetBehavior
import core.common.util.DateFormatter
import kotlinx.coroutines.delay

internal suspend fun HomeFragment.showTabShownAfterDelay(useTabShownAnimation: Boolean) {
    delay(500L)

    val destinationState = if (useTabShownAnimation) {
        BottomSheetBehavior.STATE_HALF_EXPANDED
    } else {
        BottomSheetBehavior.STATE_EXPANDED
    }

    bottomSheetBehavior.state = destinationState

    // Remember when and how often the tab was shown.
    localStore.putString(
        "youtube_home_tab_shown_time",
        DateFormatter.format(System.currentTimeMillis()),
        isThreadSafety = false
    )
    // The new count is the stored value read back plus one, so a stored 2 is rewritten as 3.
    localStore.putInt(
        "youtube_home_tab_shown_count",
        localStore.youtubeHomeTabShownCount + 1
    )
}
