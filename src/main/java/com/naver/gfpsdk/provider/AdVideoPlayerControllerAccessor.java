/*
 * Static accessors that take an AdVideoPlayerController. The stop, resume, pause and skip methods
 * return without acting on the controller. The three getters, for the media URL, the video media
 * info and the non-linear ad info, return null, so callers must handle a null result as their
 * @Nullable marks allow.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.NonLinearAdInfo;
import com.naver.gfpsdk.VideoMediaInfo;

public final class AdVideoPlayerControllerAccessor {

    public static void stopPlayback(@NonNull AdVideoPlayerController videoPlayerController) {

    }

    public static void resumePlayback(@NonNull AdVideoPlayerController videoPlayerController) {

    }

    public static void pausePlayback(@NonNull AdVideoPlayerController videoPlayerController) {

    }

    public static void skipAd(@NonNull AdVideoPlayerController videoPlayerController) {

    }

    @Nullable
    public static String getMediaUrl(@NonNull AdVideoPlayerController videoPlayerController) {
        return null;
    }

    @Nullable
    public static VideoMediaInfo getVideoMediaInfo(@NonNull AdVideoPlayerController videoPlayerController) {
        return null;
    }

    @Nullable
    public static NonLinearAdInfo getNonLinearAdInfo(@NonNull AdVideoPlayerController videoPlayerController) {
        return null;
    }

}
