/*
 * Seek action for a video's index list: given a position, it seeks the player to that entry's
 * time, parsed into milliseconds.
 */
package com.tortario.qanda.player.ui

import com.tortario.qanda.data.common.util.parseDurationMillis
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent

class PlayerActivityVideoIndexSeek(
    private val content: ContentPlatformKiriVideoContent,
    private val activity: PlayerActivity
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Nothing happens when indexs, the entry, its time or the player is null.
        content.indexs?.get(index)?.time?.run {
            activity.binding.playerView.player?.seekTo(parseDurationMillis())
        }
    }
}
