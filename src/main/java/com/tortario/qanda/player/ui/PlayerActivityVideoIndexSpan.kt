/*
 * Clickable text span for one video index entry. A click logs the entry's position through the
 * view model and seeks the player to the entry's time, parsed into milliseconds. The span is drawn
 * in a fixed blue color.
 */
package com.tortario.qanda.player.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.tortario.qanda.R
import com.tortario.qanda.data.common.util.parseDurationMillis
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoIndex

class PlayerActivityVideoIndexSpan(
    private val activity: PlayerActivity,
    private val position: Int,
    private val videoIndex: ContentPlatformKiriVideoIndex
)  : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.viewModel.setVideoIndexLog(position)
        activity.binding.playerView.player?.seekTo(parseDurationMillis(videoIndex.time))
    }

    /**
     * super is not called, so ClickableSpan's default link color and underline are not applied;
     * only this color is set.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(activity, R.color.blue_0073ff)
    }
}
