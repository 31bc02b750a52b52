/*
 * Handles a chosen playback speed. It logs the speed, applies it through the activity to the
 * player and the speed label, then stores it in preferences.
 */
package com.tortario.premium.content.player

import android.widget.TextView
import androidx.core.content.edit

class PlaybackSpeedListener(
    private val activity: PremiumContentPlayerActivity,
    private val speedTextView: TextView
) : (Float) -> Unit {
    override fun invoke(floatValue: Float) {
        activity.premiumContentFirebaseLogger.logPremiumEvent(
            action = "content_player_change_video_speed",
            contentId = activity.contentId,
            content = activity.viewModel.getMembershipContent(),
            speed = floatValue
        )
        activity.setPlaybackSpeed(floatValue, speedTextView)
        // Saved under the premium_content_player_speed key. The core-ktx edit extension applies
        // the change without committing synchronously.
        activity.localStore.preferences.edit {
            putFloat("premium_content_player_speed", floatValue)
        }
    }
}
