/*
 * Closed set of media player states, where only Error carries data: an optional PlaybackException
 * describing the failure.
 */
package com.tortario.premium.utils

import com.google.android.exoplayer2.PlaybackException

sealed interface QandaPlayerState {
    object Idle : QandaPlayerState
    object Ready : QandaPlayerState
    object Ended : QandaPlayerState
    object Buffering : QandaPlayerState
    data class Error(val error: PlaybackException? = null) : QandaPlayerState
    object Playing : QandaPlayerState
    object Paused : QandaPlayerState
}
