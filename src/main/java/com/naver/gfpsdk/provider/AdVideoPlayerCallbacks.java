/*
 * Static methods, one for each player state change (paused, resumed, completed, skipped, stopped).
 * Each takes a non-null player callback and returns without acting on it.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.NonNull;

public final class AdVideoPlayerCallbacks {

    public static void onPlayerPaused(@NonNull AdVideoPlayer.PlayerCallback videoPlayerCallback) {
    }

    public static void onPlayerResumed(@NonNull AdVideoPlayer.PlayerCallback videoPlayerCallback) {
    }

    public static void onPlayerCompleted(@NonNull AdVideoPlayer.PlayerCallback videoPlayerCallback) {
    }

    public static void onPlayerSkipped(@NonNull AdVideoPlayer.PlayerCallback videoPlayerCallback) {
    }

    public static void onPlayerStopped(@NonNull AdVideoPlayer.PlayerCallback videoPlayerCallback) {
    }
}
