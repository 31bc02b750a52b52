/*
 * Renders the floating button preview inside a group keyed 562658059, emitting QandaTheme around
 * emptyStateLambda unless flags is zero and h() is true, then hands a new instance to the object
 * returned by X() so this body can be repeated.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import com.tortario.qanda.design.QandaTheme
import d6.g_2

// Restart lambda of FloatingButtonPreview: shows emptyStateLambda inside QandaTheme.
internal class FloatingButtonPreviewLambda(
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val flags = g_2.K(changedFlags or 1)
        val kComposer = composer.g(562658059)
        // The skip branch needs both a zero flags value and a true h(); only then does B() run
        // instead.
        if (flags != 0 || !kComposer.h()) {
            QandaTheme(
                false,
                `ComposableSingletons$ReviewNoteHomeContentPanelKt`.emptyStateLambda,
                kComposer,
                48, 1
            )
        } else {
            kComposer.B()
        }
        // A null X() result leaves nothing stored; otherwise d receives an instance carrying
        // flags, ORed with 1 again on its next run.
        val endRestartGroup = kComposer.X()
        if (endRestartGroup != null) {
            endRestartGroup.d =
                FloatingButtonPreviewLambda(flags)
        }
    }
}
