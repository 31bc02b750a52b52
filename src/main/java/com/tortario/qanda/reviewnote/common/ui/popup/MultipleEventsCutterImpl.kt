/*
 * Drops a callback that arrives less than 300 ms after the previous cut call; the first call
 * always runs because the start time is zero.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

internal class MultipleEventsCutterImpl : MultipleEventsCutter {
    private var lastEventTime: Long = 0

    override fun cut(event: () -> Unit) {
        if (System.currentTimeMillis() - lastEventTime >= 300L)
            event.invoke()
        // Updated even when the event was dropped, so a steady burst of taps spaced under 300 ms
        // apart runs only its first tap.
        lastEventTime = System.currentTimeMillis()
    }
}
