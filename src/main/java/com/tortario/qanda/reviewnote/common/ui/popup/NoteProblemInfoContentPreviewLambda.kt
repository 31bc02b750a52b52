/*
 * Composable body that wraps ComposableSingletonsProblemInfoDialogScreen.lambda6 in QandaTheme
 * inside a restart group and registers itself again for recomposition.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.Composer
import com.tortario.qanda.design.QandaTheme
import d6.g_2

internal class NoteProblemInfoContentPreviewLambda(
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        val changedInt = g_2.K(changed or 0x1)
        val group = composer.startRestartGroup(281429306)

        // Runs the body unless changedInt is zero and the composer is skipping.
        if (changedInt != 0 || !group.skipping) {
            QandaTheme(false, ComposableSingletonsProblemInfoDialogScreen.lambda6, group, 48, 1)
        } else {
            group.skipToGroupEnd()
        }

        // On recomposition, the scope builds a new instance from changedInt and calls it.
        group.endRestartGroup()?.updateScope { composer, _ ->
            NoteProblemInfoContentPreviewLambda(changedInt)(composer, 1)
        }
    }
}
