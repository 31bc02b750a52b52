/*
 * Groups the eight colors a switch uses: thumb and track for checked, unchecked and disabled, plus
 * border and icon. equals and hashCode use all eight fields, so two instances with the same colors
 * compare equal and hash alike, and Compose can then treat them as the same value.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
class SwitchColors(
    val thumbColorChecked: Color,
    val trackColorChecked: Color,
    val thumbColorUnchecked: Color,
    val trackColorUnchecked: Color,
    val thumbColorDisabled: Color,
    val trackColorDisabled: Color,
    val borderColor: Color,
    val iconColor: Color,
) {
    /**
     * Compares the fields in declaration order and returns false at the first color that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchColors) return false
        if (thumbColorChecked != other.thumbColorChecked) return false
        if (trackColorChecked != other.trackColorChecked) return false
        if (thumbColorUnchecked != other.thumbColorUnchecked) return false
        if (trackColorUnchecked != other.trackColorUnchecked) return false
        if (thumbColorDisabled != other.thumbColorDisabled) return false
        if (trackColorDisabled != other.trackColorDisabled) return false
        if (borderColor != other.borderColor) return false
        if (iconColor != other.iconColor) return false
        return true
    }

    /**
     * Combines the fields in the same order as equals with the usual 31 multiplier, so equal
     * instances always give equal hashes. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = thumbColorChecked.hashCode()
        result = 31 * result + trackColorChecked.hashCode()
        result = 31 * result + thumbColorUnchecked.hashCode()
        result = 31 * result + trackColorUnchecked.hashCode()
        result = 31 * result + thumbColorDisabled.hashCode()
        result = 31 * result + trackColorDisabled.hashCode()
        result = 31 * result + borderColor.hashCode()
        result = 31 * result + iconColor.hashCode()
        return result
    }
}
