/*
 * Maps close-position strings such as "top-right" to Android Gravity flag combinations used to
 * place a close control.
 */
package com.naver.gfpsdk.provider.internal.mraid;

import android.view.Gravity;

/*package*/enum CloseLayoutPosition {
    TOP_LEFT("top-left", Gravity.TOP | Gravity.LEFT),
    TOP_CENTER("top-center", Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    TOP_RIGHT("top-right", Gravity.TOP | Gravity.RIGHT),
    CENTER("center", Gravity.CENTER),
    BOTTOM_LEFT("bottom-left", Gravity.BOTTOM | Gravity.LEFT),
    BOTTOM_CENTER("bottom-center", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
    BOTTOM_RIGHT("bottom-right", Gravity.BOTTOM | Gravity.RIGHT);

    private final String name;

    private final int gravity;

    CloseLayoutPosition(String name, int gravity) {
        this.name = name;
        this.gravity = gravity;
    }

    /**
     * Uses exact, case-sensitive matching on the hyphenated name. "Top-Right", null or any unknown
     * string returns defValue.
     */
    public static CloseLayoutPosition parseClosePosition(String position, CloseLayoutPosition defValue) {
        for (CloseLayoutPosition closePosition : CloseLayoutPosition.values()) {
            if (closePosition.getName().equals(position)) {
                return closePosition;
            }
        }

        return defValue;
    }

    public int getGravity() {
        return gravity;
    }

    public String getName() {
        return name;
    }
}
