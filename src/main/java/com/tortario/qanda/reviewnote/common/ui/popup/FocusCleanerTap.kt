/*
 * Detects taps in the pointer scope; through TapCleanupHandler, each tap runs onTap and then
 * keyboard.n(false).
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import e2.g_2

internal suspend fun PointerInputScope.focusCleanerTap(
    onTap: () -> Unit,
    keyboard: g_2,
) {
    detectTapGestures(onTap = TapCleanupHandler(onTap = onTap, keyboard = keyboard))
}
