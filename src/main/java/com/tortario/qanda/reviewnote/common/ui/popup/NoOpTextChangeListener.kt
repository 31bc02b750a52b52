/*
 * Text change callback that discards every string passed to it.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

internal object NoOpTextChangeListener : Function1<String, Unit> {
    override fun invoke(p1: String): Unit = Unit
}
