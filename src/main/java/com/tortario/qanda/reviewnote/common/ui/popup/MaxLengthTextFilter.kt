/*
 * Forwards text to onValueChange only when it has at most 30 characters.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

internal class MaxLengthTextFilter(
    private val onValueChange: Function1<String, Unit>,
) : Function1<String, Unit> {
    private val maxLength = 30

    override fun invoke(input: String) {
        // Longer input is dropped rather than cut, so the previous text stays.
        if (maxLength >= input.length) {
            onValueChange(input)
        }
    }
}
