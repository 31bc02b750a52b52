/*
 * Restartable preview entry that composes content singleton b inside QandaTheme with false as the
 * first argument, and registers a new instance with the adjusted flags so that a later restart
 * replays the same call.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.tortario.qanda.design.QandaTheme

import kotlin.jvm.functions.Function2

internal class ReviewNoteScreenPreviewLambda(
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The stored flags have bit 0 set before adjustment; if the result is nonzero, or the
        // composer cannot skip, the themed content is composed.
        val updatedChanged = updateChangedFlags(this.changed or 1)
        val restartComposer = composer.startRestartGroup(-1682987288)
        if (updatedChanged != 0 || !restartComposer.skipping) {
            QandaTheme(false, `ComposableSingletons$ReviewNoteHomeScreenKt`.b, restartComposer, 48, 1)
        } else {
            restartComposer.skipToGroupEnd()
        }
        restartComposer.endRestartGroup()?.updateScope(ReviewNoteScreenPreviewLambda(updatedChanged))
    }
}
