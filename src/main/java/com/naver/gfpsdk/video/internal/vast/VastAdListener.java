/*
 * Declares the callbacks a VAST ad reports to its listener: load, start, pause, resume, completion
 * and close, errors as a VastException, progress as a long count, and clicks that carry their
 * click trackers and a scheme link string.
 */
package com.naver.gfpsdk.video.internal.vast;

import androidx.annotation.Keep;

import com.naver.gfpsdk.internal.NonProgressEventTracker;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public interface VastAdListener {

    void onAdLoaded();

    void onAdStarted();

    void onAdPaused();

    void onAdResumed();

    void onAdCompleted();

    void onAdClosed();

    void onAdError(@NotNull VastException exception);

    void onAdProgress(long millisUntilFinished);

    void onAdClicked(@NotNull List<NonProgressEventTracker> clickTrackers, @NotNull String schemeLink);
}
