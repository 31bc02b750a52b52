/*
 * Composable body of the test confirm dialog. It remembers a visibility flag that starts at true,
 * shows TestConfirmDialog while the flag holds, and passes a cancel action that sets the flag to
 * false. After a cancel, the next recomposition leaves the dialog out. onConfirm is passed through
 * untouched.
 */
package com.tortario.qanda.academy.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import com.tortario.qanda.academy.ui.TestConfirmDialog
import o1.o0_2

internal class TestConfirmDialogBody(
    private val testId: Long,
    private val onConfirm: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the body only when the masked changed flags equal 0b0010 and the composer allows
        // skipping.
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Remembered visibility of the dialog, initially shown
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            // The flag is created once and then reused across recompositions, so a cancel is not
            // undone by recomposing.
            if (remembered === Composer.Empty) {
                remembered = mutableStateOf(true)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val visibleState = remembered as o0_2<Boolean>

            if (visibleState.value) {
                // Cancel callback remembered per visibility state
                composer.startReplaceableGroup(1157296644)
                val stateChanged = composer.changed(visibleState)
                var onCancel = composer.rememberedValue()
                // A new HideTestConfirmAction is built when the visibility state object changes or
                // nothing is remembered yet, so cancel targets the current state.
                if (stateChanged || onCancel === Composer.Empty) {
                    onCancel = HideTestConfirmAction(visibleState)
                    composer.updateRememberedValue(onCancel)
                }
                composer.endReplaceableGroup()
                TestConfirmDialog(testId, onConfirm, onCancel as () -> Unit, composer, 0, 0)
            }
        }
    }
}
