/*
 * Holds a composable lambda that shows TestConfirmDialog with a 30-minute duration and a confirm
 * callback that does nothing.
 */
package com.tortario.qanda.academy.ui

import androidx.compose.runtime.Composable
import kotlin.time.Duration.Companion.minutes

object ComposableSingletons {

    object TestConfirmDialogScreenKt {

        var lambda: @Composable () -> Unit = {
            TestConfirmDialog(
                30.minutes,
                onConfirmed = {}
            )
        }

    }

}
