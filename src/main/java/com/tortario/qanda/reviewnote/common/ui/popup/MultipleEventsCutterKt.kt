/*
 * Factory that returns a new cutter on every call, so each caller keeps its own timing.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

internal fun MultipleEventsCutter.Companion.get(): MultipleEventsCutter {
    return MultipleEventsCutterImpl()
}
