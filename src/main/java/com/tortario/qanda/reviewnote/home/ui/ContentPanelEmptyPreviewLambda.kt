/*
 * Renders the empty content panel preview inside a group keyed -805063911, emitting QandaTheme
 * around notePageContentPanelLambda unless flags is zero and h() is true, and then registers a
 * fresh instance on the object returned by X() so the body can run again.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import com.tortario.qanda.design.QandaTheme
import d6.g_2

// Restart lambda of ContentPanelEmptyPreview: shows notePageContentPanelLambda inside QandaTheme.
internal class ContentPanelEmptyPreviewLambda(
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val flags = g_2.K(changedFlags or 1)
        val kComposer = composer.g(-805063911)
        // Both conditions must hold for the skip path, where only B() is called.
        if (flags != 0 || !kComposer.h()) {
            QandaTheme(
                false,
                `ComposableSingletons$ReviewNoteHomeContentPanelKt`.notePageContentPanelLambda,
                kComposer,
                48, 1
            )
        } else {
            kComposer.B()
        }
        // A null result from X() means nothing is registered; otherwise d receives an instance
        // built from the already processed flags.
        val endRestartGroup = kComposer.X()
        if (endRestartGroup != null) {
            endRestartGroup.d =
                ContentPanelEmptyPreviewLambda(flags)
        }
    }
}
