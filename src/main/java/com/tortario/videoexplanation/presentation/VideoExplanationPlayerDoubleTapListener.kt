package com.tortario.videoexplanation.presentation

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.qanda.baseapp.ui.player.doubleTap.PlayerDoubleTabListener

class VideoExplanationPlayerDoubleTapListener(
    private val activity: VideoExplanationPlayerActivity,
) : PlayerDoubleTabListener {

    override fun onDoubleTapForward(playerIsAtStart: Boolean) {
        // Nothing is logged or counted when playerIsAtStart is true.
        if (!playerIsAtStart) {
            activity.apply {
                premiumFirebaseLogger
                    .logEventWithDetails(
                        "player_double_tap_front",
                        solutionType = webViewExplanationVideo?.solutionType
                    )
                // Forward and rewind share a single counter key.
                playerPreferences().incrementCount(2, "video_explanation_rew_fw_count")
            }
        }
    }

    override fun onDoubleTapRewind(playerIsAtEnd: Boolean) {
        // Nothing is counted or logged when playerIsAtEnd is true.
        if (!playerIsAtEnd) {
            activity.apply {
                playerPreferences().incrementCount(2, "video_explanation_rew_fw_count")
                premiumFirebaseLogger
                    .logEventWithDetails(
                        "player_double_tap_back",
                        solutionType = webViewExplanationVideo?.solutionType
                    )
            }
        }
    }

    override fun onSingleTap() {
        activity.apply {
            val behavior = bottomSheetBehavior
            // With no behavior set, isCollapsed is false, so the state assignment does nothing but
            // player_control_hide is still logged.
            val isCollapsed = behavior?.state == BottomSheetBehavior.STATE_COLLAPSED

            // Only a collapsed sheet expands; any other state, including half-expanded or
            // dragging, collapses.
            if (isCollapsed) {
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED

                premiumFirebaseLogger
                    .logEventWithDetails(
                        "player_control_open",
                        solutionType = webViewExplanationVideo?.solutionType
                    )
            } else {
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED

                premiumFirebaseLogger
                    .logEventWithDetails(
                        "player_control_hide",
                        solutionType = webViewExplanationVideo?.solutionType
                    )
            }
        }
    }
}
