/*
 * Hides the test confirm dialog by setting the given visibility state to false.
 */
package com.tortario.qanda.academy.home.ui

import o1.o0_2

internal class HideTestConfirmAction(
    private val visibleState: o0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
