/*
 * A no-argument action that calls onConfirm once each time it is invoked.
 */
package com.tortario.qanda.reviewnote.home.ui

internal class ReviewNoteHomeScreen28_8_1(private val onConfirm: () -> Unit) : () -> Unit {
    override fun invoke() {
        onConfirm()
    }
}
