/*
 * Renders a preview of the padded side menu inside QandaTheme. It then re-registers a copy of
 * itself, holding the updated flags, in the scope the composer returns.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import com.tortario.qanda.design.QandaTheme
import compose.ChangedFlags
import recompose.ScopeUpdateScope

internal class SideMenuPreviewLambda(
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    
    override fun invoke(composer: Composer, unused: Int) {
        val changed = ChangedFlags.updateChangedFlags(changedFlags or 1)
        val expandedWidth = ExpandedWidth
        val restartComposer: ComposerImpl = composer.g(-1750690466)
        if (changed != 0 || !restartComposer.h()) {
            // The only difference from the item preview is the content: the shared
            // paddedSideMenuLambda.
            QandaTheme(false, `ComposableSingletons$ReviewNoteHomeSideMenuKt`.paddedSideMenuLambda,
                restartComposer, 48, 1)
        } else {
            restartComposer.B()
        }
        val scope: ScopeUpdateScope? = restartComposer.X()
        if (scope != null) {
            // The stored block starts from the updated flags, so every replay applies bit 0 on top
            // of the previous result.
            scope.block = SideMenuPreviewLambda(changed)
        }
    }
}
