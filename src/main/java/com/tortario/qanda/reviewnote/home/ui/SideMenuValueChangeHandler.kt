/*
 * Wraps a callback so it runs only when the incoming string differs from the one in valueState,
 * which is updated first.
 */
package com.tortario.qanda.reviewnote.home.ui

import o1.o0_2

private class SideMenuValueChangeHandler(
    private val onValueChange: (String) -> Unit,
    private val valueState: o0_2<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (valueState.value != value) {
            valueState.value = value
            onValueChange(valueState.value)
        }
    }
}
