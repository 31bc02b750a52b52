/*
 * Renders the test content inside AppTheme as a two-argument function that takes a composer and an
 * int. It skips the AppTheme call only when the derived flags are zero and restartComposer.h()
 * returns true. In either case it then stores a new instance, built with the derived flags, on the
 * scope from X() when one is returned.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.a_2

import com.tortario.qanda.design.AppTheme

import d6.g_2

import kotlin.jvm.internal.Lambda

internal class NotePageCreationDialogPreviewContent(val changedFlags: Int) : Lambda<Unit>(2), Function2<a_2, Int, Unit> {
    override operator fun invoke(composer: a_2, changed: Int) {
        // The changed argument is not read; only the stored changedFlags, with its lowest bit
        // forced on, feed this value.
        val updatedFlags = g_2.K(changedFlags or 1)
        val restartComposer = composer.g(-907625696)
        if (updatedFlags == 0 && restartComposer.h()) {
            restartComposer.B()
        } else {
            AppTheme(false, `ComposableSingletons$NotePageCreateionDialogScreenKt`.testContent, restartComposer, 48, 1)
        }
        // Re-register this content for recomposition.
        val scope = restartComposer.X()
        if (scope != null) {
            scope.d = NotePageCreationDialogPreviewContent(updatedFlags)
        }
    }
}
