/*
 * Player lifecycle states; isInPlaybackState is true from PREPARED onward and false for IDLE,
 * PREPARING or null.
 */
package com.naver.ads.video.player

import java.util.EnumSet

internal enum class PlaybackState {

    IDLE,
    PREPARING,
    PREPARED,
    PLAYING,
    PAUSED,
    ENDED;

    companion object {

        @JvmStatic
        fun isInPlaybackState(state: PlaybackState?): Boolean {
            return EnumSet.of(PREPARED, PLAYING, PAUSED, ENDED).contains(state)
        }
    }
}
