/*
 * Wraps a no-argument callback in a class that calls it when invoked.
 */
package com.tortario.qanda.reviewnote.home.ui

class AddItemOnClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
