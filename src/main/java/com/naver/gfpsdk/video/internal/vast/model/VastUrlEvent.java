/*
 * Defines the URL-based VAST events (clicks, impressions and error), each with a key string and a
 * one-time flag for EventTracker.TrackingEvent; the impressions and error are one-time and the
 * clicks are not.
 */
package com.naver.gfpsdk.video.internal.vast.model;

import com.naver.gfpsdk.internal.EventTracker;

import org.jetbrains.annotations.NotNull;

public enum VastUrlEvent implements EventTracker.TrackingEvent {
    VIDEO_CLICK("videoClick", false),
    ICON_CLICK("iconClick", false),
    COMPANION_CLICK("companionClick", false),
    IMPRESSION("impression", true),
    ICON_IMPRESSION("iconImpression", true),
    COMPANION_IMPRESSION("companionImpression", true),
    ERROR("error", true);

    @NotNull
    private final String key;

    /**
     * The constructor never assigns this field, so getProgress returns false for every constant.
     */
    private boolean progress;
    private final boolean oneTime;

    VastUrlEvent(String key, boolean oneTime) {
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
     * Looks up by constant name, not by key, so "VIDEO_CLICK" works but "videoClick" throws
     * IllegalArgumentException.
     */
    public static VastUrlEvent parse(final String name) {
        return VastUrlEvent.valueOf(name);
    }
}
