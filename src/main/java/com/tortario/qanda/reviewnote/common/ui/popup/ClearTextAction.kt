/*
 * Empties the text by passing an empty string to the change callback.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

internal class ClearTextAction(
    private val onValueChange: Function1<String, Unit>,
) : () -> Unit {
    override fun invoke() {
        onValueChange("")
    }
}
