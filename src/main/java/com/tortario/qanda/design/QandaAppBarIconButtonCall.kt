/*
 * Stores the arguments of a QandaAppBarIconButton call and makes that call when invoked, turning
 * it into a deferred composable lambda that can be handed to other composables.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.Unit

private class QandaAppBarIconButtonCall(
    private val buttonModifier: Modifier,
    private val onClickAction: () -> Unit,
    private val buttonEnabled: Boolean,
    private val buttonColors: IconButtonColors,
    private val buttonInteractionSource: MutableInteractionSource,
    private val buttonContent: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The modifier is passed as _buttonModifier; the other fields map to parameters of the
        // same name.
        QandaAppBarIconButton(
            _buttonModifier = buttonModifier,
            onClickAction = onClickAction,
            buttonEnabled = buttonEnabled,
            buttonColors = buttonColors,
            buttonInteractionSource = buttonInteractionSource,
            buttonContent = buttonContent
        )
    }
}
