/*
 * Restartable body that renders QandaTheme with pageCountLambda as its content, or skips that work
 * when allowed. It registers a new instance of itself for the next restart.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import com.tortario.qanda.design.QandaTheme
import recompose.updateChangedFlags

internal class MorePopupPreviewContent(
  private val changedFlags: Int
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, force: Int) {
      // This group must be closed by endRestartGroup on both branches, including the skip branch,
      // or the group structure breaks.
      val scope = composer.startRestartGroup(-1375309074)
      val changed = updateChangedFlags(changedFlags or 0b0001)
      // The flags come straight from the captured value with no per-parameter checks, so any
      // non-zero result forces content to run.
      val dirty = changed
      // Skip only when nothing changed and the composer allows skipping
      if (dirty != 0 || !scope.skipping) {
        QandaTheme(false, `ComposableSingletons$ReviewNoteHomeContentPanelKt`.pageCountLambda, scope, 48, 1)
      } else {
        scope.skipToGroupEnd()
      }
      
      // When a restart scope is returned, a new instance carrying the computed flags becomes the
      // lambda Compose calls on restart.
      scope.endRestartGroup()?.updateScope(MorePopupPreviewContent(changed))
    }
}
