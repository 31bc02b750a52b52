package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Colors come in selected/unselected pairs; equals and hashCode use all six, so instances built
 * from equal colors compare equal.
 */
internal class DefaultChipColors(
    val selectedContainerColor: Color,
    val selectedContentColor: Color,
    val selectedBorderColor: Color,
    val unselectedContainerColor: Color,
    val unselectedContentColor: Color,
    val unselectedBorderColor: Color,
) : ChipColors {

    /**
     * Container color of the chip, depending on [selected].
     *
     * @param selected whether the chip is selected or not
     */
    @Composable
    override fun backgroundColor(selected: Boolean): State<Color> {
        val target = if (selected) selectedContainerColor else unselectedContainerColor
        return rememberUpdatedState(target)
    }

    /**
     * Content color of the chip, depending on [selected].
     *
     * @param selected whether the chip is selected or not
     */
    @Composable
    override fun contentColor(selected: Boolean): State<Color> {
        val target = if (selected) selectedContentColor else unselectedContentColor
        return rememberUpdatedState(target)
    }

    /**
     * Leading icon color of the chip, depending on [selected].
     *
     * @param selected whether the chip is selected or not
     */
    @Composable
    override fun leadingIconContentColor(selected: Boolean): State<Color> {
        val target = if (selected) selectedBorderColor else unselectedBorderColor
        return rememberUpdatedState(target)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DefaultChipColors

        // Keep this list of six in step with hashCode so that equal instances always hash alike.
        if (selectedContainerColor != other.selectedContainerColor) return false
        if (selectedContentColor != other.selectedContentColor) return false
        if (selectedBorderColor != other.selectedBorderColor) return false
        if (unselectedContainerColor != other.unselectedContainerColor) return false
        if (unselectedContentColor != other.unselectedContentColor) return false
        if (unselectedBorderColor != other.unselectedBorderColor) return false

        return true
    }

    /**
     * Folds the six hashes in constructor order with multiplier 31; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = selectedContainerColor.hashCode()
        result = 31 * result + selectedContentColor.hashCode()
        result = 31 * result + selectedBorderColor.hashCode()
        result = 31 * result + unselectedContainerColor.hashCode()
        result = 31 * result + unselectedContentColor.hashCode()
        result = 31 * result + unselectedBorderColor.hashCode()
        return result
    }
}
