/*
 * Adapts a Boolean callback so that each received value is written straight into the held
 * MutableValue.
 */
package com.tortario.qanda.reviewnote.home.ui

import state.MutableValue

internal class ReviewNoteHomeScreen28_1_1_1(private val state: MutableValue<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.setValue(value)
    }
}
