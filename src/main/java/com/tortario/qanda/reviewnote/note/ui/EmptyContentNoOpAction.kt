/*
 * Zero-argument action that does nothing, exposed as one shared INSTANCE so callers need no new
 * object.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlin.jvm.internal.Lambda

internal class EmptyContentNoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyContentNoOpAction()
    }
}
