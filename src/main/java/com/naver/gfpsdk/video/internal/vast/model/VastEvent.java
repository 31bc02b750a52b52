/*
 * Defines the VAST tracking events, each with a key string and two flags read through
 * EventTracker.TrackingEvent, and resolves key strings back to constants. parse delegates to the
 * companion's findByKey, which never returns null and maps anything it does not recognise to
 * UNKNOWN.
 */
package com.naver.gfpsdk.video.internal.vast.model;

import androidx.annotation.Keep;

import com.naver.gfpsdk.internal.EventTracker;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

@Keep
public enum VastEvent implements EventTracker.TrackingEvent {

    /**
     * The first four constants are both one-time and progress events; all later ones are
     * non-progress, and of those only LOADED, START, COMPLETE, CREATIVE_VIEW and ALL_ADS_COMPLETE
     * are one-time.
     */
    FIRST_QUARTILE("firstQuartile", true, true),
    MID_POINT("midpoint", true, true),
    THIRD_QUARTILE("thirdQuartile", true, true),
    PROGRESS("progress", true, true),

    LOADED("loaded", true, false),
    START("start", true, false),
    COMPLETE("complete", true, false),
    CREATIVE_VIEW("creativeView", true, false),
    PAUSE("pause", false, false),
    RESUME("resume", false, false),
    SKIP("skip", false, false),
    MUTE("mute", false, false),
    UNMUTE("unmute", false, false),
    PLAYER_EXPAND("playerExpand", false, false),
    PLAYER_COLLAPSE("playerCollapse", false, false),
    ALL_ADS_COMPLETE("allAdsComplete", true, false),
    UNKNOWN("unknown", false, false);

    @NotNull
    public static final VastEventCompanion Companion = new VastEventCompanion();

    @NotNull
    private final String key;

    private final boolean oneTime;
    private final boolean progress;

    VastEvent(String key, boolean oneTime, boolean progress) {
        this.key = key;
        this.oneTime = oneTime;
        this.progress = progress;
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

    public static final class VastEventCompanion {

        @NotNull
        public static VastEvent findByKey(final String name) {
            // Scans the constants in declaration order and returns the first whose key equals the
            // name ignoring case. Matching is on the key, not the constant name, so "MIDPOINT"
            // gives MID_POINT but "MID_POINT" gives UNKNOWN; a null name also gives UNKNOWN.
            return Arrays.stream(values())
                    .filter(trackingEvent -> trackingEvent.getKey().equalsIgnoreCase(name))
                    .findFirst().orElse(UNKNOWN);
        }
    }

    @NotNull
    public static VastEvent parse(final String name) {
        return VastEvent.Companion.findByKey(name);
    }
}
