/*
 * Renders a preview of the side-menu item content wrapped in QandaTheme. It then stores a fresh
 * copy of itself, carrying the computed flags, in the scope returned by the composer.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import com.tortario.qanda.design.QandaTheme
import compose.ChangedFlags
import recompose.ScopeUpdateScope

internal class NoteItemPreviewLambda(
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    
    override fun invoke(composer: Composer, unused: Int) {
        val changed = ChangedFlags.updateChangedFlags(changedFlags or 1)
        val expandedWidth = ExpandedWidth
        val restartComposer: ComposerImpl = composer.g(-2097917139)
        if (changed != 0 || !restartComposer.h()) {
            // The content is the shared sideMenuItemLambda, passed with false as the first
            // argument and fixed flag values 48 and 1.
            QandaTheme(false, `ComposableSingletons$ReviewNoteHomeSideMenuKt`.sideMenuItemLambda,
                restartComposer, 48, 1)
        } else {
            restartComposer.B()
        }
        val scope: ScopeUpdateScope? = restartComposer.X()
        if (scope != null) {
            // The new instance gets the already-updated flags, so the next run starts from those
            // flags rather than from this instance's constructor value.
            scope.block = NoteItemPreviewLambda(changed)
        }
    }
}
