/*
 * Names the ad media types VIDEO, AUDIO and HYBRID and maps strings onto them; Companion holds an
 * instance of an empty class.
 */
package com.naver.gfpsdk.video.internal.vast.model;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public enum AdType {
    VIDEO, AUDIO, HYBRID;

    @NotNull
    public static final AdTypeCompanion Companion = new AdTypeCompanion();

    /**
     * Matches names ignoring case, so "video" gives VIDEO; an unmatched or null input returns null
     * rather than throwing.
     */
    public static AdType parse(String type) {
        for (AdType adType : AdType.values()) {
            if (adType.name().equalsIgnoreCase(type)) {
                return adType;
            }
        }
        return null;
    }

    public static final class AdTypeCompanion {
    }
}
