package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import k9.c_2
import n1.q_2
import x0.c1_2

/**
 * Colors come in selected/unselected pairs; equals and hashCode use all six, so instances built
 * from equal colors compare equal.
 */
private class DefaultChipColors(
    val selectedContainerColor: q_2,
    val selectedContentColor: q_2,
    val selectedBorderColor: q_2,
    val unselectedContainerColor: q_2,
    val unselectedContentColor: q_2,
    val unselectedBorderColor: q_2,
) : ChipColors {

    /**
     * Container color of the chip, depending on [selected].
     *
     * @param selected whether the chip is selected or not
     */
    @Composable
    override fun backgroundColor(selected: Boolean): c1_2<q_2> {
        val target = if (selected) selectedContainerColor else unselectedContainerColor
        return c_2.k0(target)
    }

    /**
     * Content color of the chip, depending on [selected].
     *
     * @param selected whether the chip is selected or not
     */
    @Composable
    override fun contentColor(selected: Boolean): c1_2<q_2> {
        val target = if (selected) selectedContentColor else unselectedContentColor
        return c_2.k0(target)
    }

    /**
     * Leading icon color of the chip, depending on [selected].
     *
     * @param selected whether the chip is selected or not
     */
    @Composable
    override fun leadingIconContentColor(selected: Boolean): c1_2<q_2> {
        val target = if (selected) selectedBorderColor else unselectedBorderColor
        return c_2.k0(target)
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
