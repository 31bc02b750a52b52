/*
 * Wraps one PendingChanges holder, forwarding applyChanges to its apply and reporting empty when
 * its size is zero.
 */
package app.ui

import androidx.compose.runtime.d_2.a_2
import androidx.compose.runtime.j
import render.RenderTarget

class StateRenderer {
    val state = PendingChanges()

    fun applyChanges(target: RenderTarget, writer: j, handler: a_2) {
        state.apply(target, writer, handler)
    }

    fun isEmpty(): Boolean {
        return state.size == 0
    }
}
