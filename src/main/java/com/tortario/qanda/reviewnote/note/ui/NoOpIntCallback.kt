/*
 * Ignores the Int it receives; the shared INSTANCE lets callers pass a callback without allocating
 * one.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlin.jvm.internal.Lambda

internal class NoOpIntCallback : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(index: Int) {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpIntCallback()
    }
}
