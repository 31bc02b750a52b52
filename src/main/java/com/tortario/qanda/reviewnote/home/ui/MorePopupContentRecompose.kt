/*
 * Restart lambda that calls MorePopupContent again with the callbacks and flags it captured when
 * Compose restarts that scope.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import recompose.updateChangedFlags

internal class MorePopupContentRecompose(
  private val onDismiss: () -> Unit,
  private val onConfirm: () -> Unit,
  private val changedFlags: Int,
  private val defaultFlags: Int
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, force: Int) {
      // Bit 0b0001 is OR-ed into the saved flags before updateChangedFlags, and the incoming force
      // argument is not used.
      MorePopupContent(onDismiss, onConfirm, composer, updateChangedFlags(changedFlags or 0b0001), defaultFlags)
    }
}
