/*
 * Enumerates ad tracking events for EventTracker. Each entry pairs a string key with a one-time
 * flag that getOneTime reports, and ofName looks an entry up by its constant name.
 */
package com.naver.gfpsdk.internal.services.adcall;

import com.naver.gfpsdk.internal.EventTracker;

import org.jetbrains.annotations.NotNull;

public enum AdEventType implements EventTracker.TrackingEvent {
    ACK_IMPRESSION("ackImpressions", true),
    CLICKED("clicks", false),
    COMPLETED("completions", true),
    MUTED("mute", true),
    ATTACHED("attached", true),
    RENDERED_IMPRESSION("renderedImpressions", true),
    VIEWABLE_IMPRESSION("viewableImpressions", true),
    LOAD_ERROR("loadErrors", true),
    START_ERROR("startErrors", false);

    @NotNull
    private final String key;
    private final boolean oneTime;
    private boolean progress;

    AdEventType(@NotNull String key, boolean oneTime) {
        this.key = key;
        this.oneTime = oneTime;
    }

    @NotNull
    public String getKey() {
        return key;
    }

    @Override
    public boolean getOneTime() {
        return oneTime;
    }

    @Override
    public boolean getProgress() {
        return progress;
    }

    /**
     * Matches the constant name, not the key. ofName("CLICKED") returns CLICKED, but
     * ofName("clicks") or any other unknown name throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static AdEventType ofName(String name) {
        return Enum.valueOf(AdEventType.class, name);
    }
}
