/*
 * Contract for running a callback only when a gate allows it; the empty companion holds extension
 * factories.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

interface MultipleEventsCutter {

    fun cut(event: () -> Unit)

    companion object
}
