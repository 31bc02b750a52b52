/*
 * Composable body that wraps ComposableSingletonsProblemInfoDialogScreen.lambda5 in QandaTheme
 * inside a restart group and registers itself again for recomposition.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.Composer
import com.tortario.qanda.design.QandaTheme
import d6.g_2

internal class NoteProblemInfoDialogPreviewLambda(
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        val changedInt = g_2.K(changed or 0x1)
        val group = composer.startRestartGroup(-856898031)

        // Skips to the group end only when changedInt is zero and the composer is skipping.
        if (changedInt != 0 || !group.skipping) {
            QandaTheme(false, ComposableSingletonsProblemInfoDialogScreen.lambda5, group, 48, 1)
        } else {
            group.skipToGroupEnd()
        }

        val scope = group.endRestartGroup()
        // When the scope is non-null, recomposition calls a fresh instance built from changedInt.
        scope?.updateScope { composer: Composer, _ ->
            NoteProblemInfoDialogPreviewLambda(changedInt)(composer, 1)
        }
    }
}
