/*
 * Accepts a filter option and ignores it, so calling it changes no state; one INSTANCE is exposed
 * for reuse wherever a filter callback is required.
 */
package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import kotlin.jvm.internal.Lambda
import kt.d_2

internal class NoOpFilterCallback : Lambda<Unit>(1), (d_2<NoteFilter>) -> Unit {
    override fun invoke(filterOption: d_2<NoteFilter>) {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpFilterCallback()
    }
}
