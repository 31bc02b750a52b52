/*
 * Tap handler that ignores the tap position, running onTap and then keyboard.n(false).
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.ui.geometry.Offset
import e2.g_2

internal class TapCleanupHandler(
    private val onTap: () -> Unit,
    private val keyboard: g_2,
) : Function1<Offset, Unit> {
    override fun invoke(unused: Offset) {
        // If onTap throws, n(false) is never reached.
        onTap()
        keyboard.n(false)
    }
}
