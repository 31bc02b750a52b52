/*
 * Handles taps on the player screen. A double tap forward or back logs an analytics event with the
 * video's solution type and bumps one stored counter in the activity's localStore. Both directions
 * share that counter, and a tap at the matching end of the video does neither. A single tap opens
 * or closes the activity's bottom sheet and logs a matching open or hide event.
 */
package com.tortario.videoexplanation.presentation

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.player.doubleTap.PlayerDoubleTabListener

class VideoExplanationPlayerDoubleTapListener(
    private val activity: VideoExplanationPlayerActivity,
) : PlayerDoubleTabListener {

    override fun onDoubleTabFront(playerIsAtEnd: Boolean) {
        // Nothing is logged or counted when playerIsAtEnd is true.
        if (!playerIsAtEnd) {
            activity.apply {
                PremiumFirebaseLogger.logEventWithDetails(
                        premiumFirebaseLogger,
                        "player_double_tap_front",
                        solutionType = webViewExplanationVideo?.solutionType
                    )
                // This reads the counter, adds one and writes it back, with the value passed
                // before the key. Both directions use this key, so two forward taps and one back
                // tap raise it by 3 in total.
                localStore.putInt(localStore.getInt("video_explanation_rew_fw_count") + 1, "video_explanation_rew_fw_count")
            }
        }
    }

    override fun onDoubleTabBack(playerIsAtStart: Boolean) {
        // Nothing is counted or logged when playerIsAtStart is true.
        if (!playerIsAtStart) {
            activity.apply {
                // This is the same counter step as the forward handler, but here it runs before
                // the log call instead of after it.
                localStore.putInt(localStore.getInt("video_explanation_rew_fw_count") + 1, "video_explanation_rew_fw_count")
                PremiumFirebaseLogger.logEventWithDetails(
                        premiumFirebaseLogger,
                        "player_double_tap_back",
                        solutionType = webViewExplanationVideo?.solutionType
                    )
            }
        }
    }

    override fun onTab() {
        activity.apply {
            val behavior = bottomSheetBehavior
            // Any state other than collapsed goes to the collapse branch, including expanded,
            // half-expanded, dragging, or no behavior at all.
            val isCollapsed = behavior?.state == BottomSheetBehavior.STATE_COLLAPSED

            if (isCollapsed) {
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED

                PremiumFirebaseLogger.logEventWithDetails(
                        premiumFirebaseLogger,
                        "player_control_open",
                        solutionType = webViewExplanationVideo?.solutionType
                    )
            } else {
                // With a null behavior this assignment is skipped, but the hide event below is
                // still logged.
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED

                PremiumFirebaseLogger.logEventWithDetails(
                        premiumFirebaseLogger,
                        "player_control_hide",
                        solutionType = webViewExplanationVideo?.solutionType
                    )
            }
        }
    }
}
