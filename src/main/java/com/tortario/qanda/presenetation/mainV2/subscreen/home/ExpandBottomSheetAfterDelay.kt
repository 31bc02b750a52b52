/*
 * Plays a short bottom sheet hint unless the sheet is already expanded: after 500 ms it opens the
 * sheet, after 1500 ms more it collapses it, and then it marks the tutorial finished if one was
 * needed.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay

suspend fun expandBottomSheetAfterDelay(
    fragment: HomeFragment,
    needStepStatus1: Boolean
) {
    if (fragment.bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
        delay(500)
        // needStepStatus1 picks half expansion instead of full expansion.
        fragment.bottomSheetBehavior.state = if (needStepStatus1) BottomSheetBehavior.STATE_HALF_EXPANDED else BottomSheetBehavior.STATE_EXPANDED
        delay(1500)
        fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        if (fragment.needsBottomSheetTutorial()) {
            fragment.localStore.putBoolean("is_bottom_sheet_step_tutorial_finished", true)
        }
    }
}
