/*
 * Stores Empty's onClick handler and flag values so Empty can be called again with just a
 * Composer; invoke sets the lowest changed bit, e.g. 4 becomes 5, and passes defaultFlags
 * unchanged.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import compose.updateChangedFlags

// Restart block that calls Empty again with the captured arguments.
internal class EmptyLambda3(
    val onClick: Function0<Unit>,
    val changed: Int,
    val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p0: Composer,
        p1: Int,
    ) {
        Empty(
            onClick = onClick,
            composer = p0,
            changed = updateChangedFlags(changed or 1),
            defaultFlags = defaultFlags,
        )
    }
}
