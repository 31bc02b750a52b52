/*
 * Restart lambda that composes QandaTheme with the shared lambda-2 content and, when it must
 * recompose, registers a fresh copy of itself carrying the updated flags.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tortario.qanda.design.ThemeKt
import kotlin.jvm.internal.Lambda

internal class ContentPreviewContent(@JvmField val changed: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, num: Int) {
        val changedFlags = updateChangedFlags(changed or 1)
        val startRestartGroup = composer.startRestartGroup(-542352144)
        // Skips only when changedFlags is zero and the composer reports skipping; otherwise the
        // theme is composed again.
        if (changedFlags == 0 && startRestartGroup.skipping) {
            startRestartGroup.skipToGroupEnd()
        } else {
            ThemeKt.QandaTheme(false, `ComposableSingletons$ReviewsNotePreviewScreenKt`.`lambda-2`, startRestartGroup, 48, 1)
        }
        // A null scope means no restart block is set; otherwise a new instance holding
        // changedFlags becomes the restart block.
        startRestartGroup.endRestartGroup()?.updateScope(ContentPreviewContent(changedFlags))
    }
}
