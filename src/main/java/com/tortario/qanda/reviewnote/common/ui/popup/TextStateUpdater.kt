/*
 * Writes each incoming string straight into textState and replaces the previous value without any
 * checks.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.MutableState

internal class TextStateUpdater(
    private val textState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        textState.value = p1
    }
}
