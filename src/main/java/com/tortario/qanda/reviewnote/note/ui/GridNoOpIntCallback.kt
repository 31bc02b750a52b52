/*
 * Accepts an Int and ignores it; the shared INSTANCE avoids creating a new callback for each use.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlin.jvm.internal.Lambda

internal class GridNoOpIntCallback : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(index: Int) {
    }

    companion object {
        @JvmField
        val INSTANCE = GridNoOpIntCallback()
    }
}
