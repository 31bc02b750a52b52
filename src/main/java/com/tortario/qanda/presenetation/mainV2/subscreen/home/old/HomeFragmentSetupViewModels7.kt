/*
 * Plays a peek of the bottom sheet: after 500 ms it opens, after 1500 ms more it collapses, and
 * the tutorial step is marked finished when shouldShowTutorial is true.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import kotlinx.coroutines.delay

internal suspend fun HomeFragment.setupViewModels7(isBottomSheetTutorialShown: Boolean) {
    // Returns early if already expanded, so the peek never collapses an open sheet.
    if (bottomSheetBehavior.state == STATE_EXPANDED) {
        return
    }
    delay(500)
    bottomSheetBehavior.state =
        if (isBottomSheetTutorialShown) {
            STATE_HALF_EXPANDED
        } else {
            STATE_EXPANDED
        }
    delay(1500)
    bottomSheetBehavior.state = STATE_COLLAPSED
    if (shouldShowTutorial()) {
        // 바텀 시트 애니메이션 튜토리얼
        localStore.putBoolean("is_bottom_sheet_step_tutorial_finished", true)
    }
}
