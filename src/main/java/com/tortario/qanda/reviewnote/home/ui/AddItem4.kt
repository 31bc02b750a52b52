/*
 * Wraps one AddItem call as a composable function value that holds the size, callback, flags and
 * mask it needs.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class AddItem4(
    private val size: Float,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val mask: Int
) : (Composer?, Int) -> Unit {

    /**
     * Sets the lowest bit of the stored flags before updateChangedFlags, so flags 0b100 becomes
     * 0b101.
     */
    override operator fun invoke(composer: Composer?, changed: Int): Unit =
        AddItem(size, onClick, composer, updateChangedFlags(flags or 0b001), mask)
}
