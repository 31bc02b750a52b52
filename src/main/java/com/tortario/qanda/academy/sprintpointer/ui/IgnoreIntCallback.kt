/*
 * Int callback that does nothing, for places where a selection is ignored.
 */
package com.tortario.qanda.academy.sprintpointer.ui

internal object IgnoreIntCallback : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
