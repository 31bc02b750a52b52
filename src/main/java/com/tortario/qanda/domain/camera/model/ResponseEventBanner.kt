/*
 * Has no fields, so every instance equals every other, and toString prints fixed placeholder
 * values.
 */
package com.tortario.qanda.domain.camera.model

class ResponseEventBanner {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResponseEventBanner

        return true
    }

    override fun hashCode(): Int {
        // All instances are equal, so they share one hash code.
        return javaClass.hashCode()
    }

    /**
     * The printed values are literal text and are not read from any property.
     */
    override fun toString(): String {
        return "ResponseEventBanner(" +
                "bannerList=null, " +
                "id=null, " +
                "maximumClickCount=0, " +
                "maximumVisibleCount=0)"
    }


}
