/*
 * Names the media delivery kinds PROGRESSIVE and STREAMING and maps strings onto them; Companion
 * holds an instance of an empty class.
 */
package com.naver.gfpsdk.video.internal.vast.model;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public enum Delivery {
    PROGRESSIVE, STREAMING;

    @NotNull
    public static final DeliveryCompanion Companion = new DeliveryCompanion();

    /**
     * Matches ignoring case, so "streaming" gives STREAMING; an unmatched or null value returns
     * null instead of throwing.
     */
    public static Delivery parse(String value) {
        for (Delivery delivery : Delivery.values()) {
            if (delivery.name().equalsIgnoreCase(value)) {
                return delivery;
            }
        }
        return null;
    }

    public static final class DeliveryCompanion {
    }
}
