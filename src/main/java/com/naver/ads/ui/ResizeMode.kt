package com.naver.ads.ui

/**
 * Nested enum used by the decorated views.
 */
interface AspectRatioDecorator {
    /**
     * Key values are the ones read from the resize mode view attribute.
     */
    enum class ResizeMode(val key: Int) {
        FIT(0),
        FIXED_WIDTH(1),
        FIXED_HEIGHT(2),
        ZOOM(3),
        FILL(4),
        ;

        companion object {
            /**
             * Returns null for a key that matches no mode. Callers fall back to FIT.
             */
            @JvmStatic
            fun parse(key: Int): ResizeMode? = values().firstOrNull { it.key == key }
        }
    }
}
