/*
 * Lists the VAST actions LOAD and PLAY, which parse finds by exact constant name.
 */
package com.naver.gfpsdk.video.internal.vast;

public enum VastAction {
    LOAD,
    PLAY;

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null.
     */
    public static VastAction parse(String action) {
        return VastAction.valueOf(action);
    }
}
