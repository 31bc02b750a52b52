/*
 * Expands the bottom sheet whenever the view model reports a paused or ended player; it suspends
 * for as long as the flow is collected.
 */
package com.tortario.videoexplanation.presentation

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.premium.utils.QandaPlayerState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun VideoExplanationPlayerActivity.collectPlayerState() {
    viewModel.playerStateFlow.collectLatest { state ->
        when (state) {
            is QandaPlayerState.Paused, is QandaPlayerState.Ended -> {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {}
        }
    }
}
