/*
 * Static QoE notification hooks that take an optional listener plus QoE info, or a GfpError for
 * the error hook. Their empty bodies read neither argument, so a null listener is accepted and
 * callers need no guard.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * QoE notifications; each of these is a no-op.
 */
public final class VideoAdQoeEvents {

    public static void notifyAdLoaded(@Nullable GfpVideoAdQoeListener listener, @NonNull GfpVideoAdQoeInfo qoeInfo) {
    }

    public static void notifyAdStarted(@Nullable GfpVideoAdQoeListener listener, @NonNull GfpVideoAdQoeInfo qoeInfo) {
    }

    public static void notifyAdPaused(@Nullable GfpVideoAdQoeListener listener, @NonNull GfpVideoAdQoeInfo qoeInfo) {
    }

    public static void notifyAdResumed(@Nullable GfpVideoAdQoeListener listener, @NonNull GfpVideoAdQoeInfo qoeInfo) {
    }

    public static void notifyAdSkipped(@Nullable GfpVideoAdQoeListener listener, @NonNull GfpVideoAdQoeInfo qoeInfo) {
    }

    public static void notifyAdCompleted(@Nullable GfpVideoAdQoeListener listener, @NonNull GfpVideoAdQoeInfo qoeInfo) {
    }

    public static void notifyAdClicked(@Nullable GfpVideoAdQoeListener listener, @NonNull GfpVideoAdQoeInfo qoeInfo) {
    }

    /**
     * Unlike the other hooks, this one takes the GfpError itself rather than QoE info.
     */
    public static void notifyAdError(@Nullable GfpVideoAdQoeListener listener, @NonNull GfpError error) {
    }
}
