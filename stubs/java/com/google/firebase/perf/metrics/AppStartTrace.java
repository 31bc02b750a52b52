package com.google.firebase.perf.metrics;

import android.os.SystemClock;

/**
 * Stand-in for Firebase Performance Monitoring's app start trace, which Maven does not serve: only
 * the members the app calls. The SDK reports the launcher activity's start times; here the last
 * time of each step is kept and nothing is sent.
 */
public final class AppStartTrace {
    private static volatile long onCreateTime;
    private static volatile long onStartTime;
    private static volatile long onResumeTime;

    private AppStartTrace() {
    }

    public static void setLauncherActivityOnCreateTime(String activity) {
        onCreateTime = SystemClock.elapsedRealtime();
    }

    public static void setLauncherActivityOnStartTime(String activity) {
        onStartTime = SystemClock.elapsedRealtime();
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
        onResumeTime = SystemClock.elapsedRealtime();
    }
}
