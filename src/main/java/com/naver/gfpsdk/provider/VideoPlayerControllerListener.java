/*
 * Callbacks for the stages of a video ad: loaded (with optional QoE info), error, requested to
 * start, started, skipped, completed, paused, resumed, and viewable impression. Clicks come in two
 * forms, a plain one and one that carries trackers and an optional click-through URL. @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpVideoAdQoeInfo;
import com.naver.gfpsdk.internal.NonProgressEventTracker;

import java.util.List;

@Keep
public interface VideoPlayerControllerListener {

    void onAdLoaded(@Nullable GfpVideoAdQoeInfo videoAdQoeInfo);

    void onError(@NonNull GfpError error);

    void onAdRequestedToStart();

    void onAdStarted();

    void onAdSkipped();

    void onAdCompleted();

    void onAdClicked();

    /**
     * Click overload that passes the trackers to fire and a click-through URL that may be null.
     */
    void onAdClicked(@NonNull List<NonProgressEventTracker> trackers, @Nullable String clickThroughUrl);

    void onAdPaused();

    void onAdResumed();

    void onAdViewableImpression();
}
