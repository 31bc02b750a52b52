/*
 * Stores a chosen filter option in filterState and then forwards that same option to onChange.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.runtime.MutableState
import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import kotlin.jvm.internal.Lambda
import kt.d_2

internal class FilterChangeCallback(
    @JvmField val onChange: (d_2<out NoteFilter>) -> Unit,
    @JvmField val filterState: MutableState<d_2<NoteFilter>>,
) : Lambda<Unit>(1), (d_2<NoteFilter>) -> Unit {
    override fun invoke(filterOption: d_2<NoteFilter>) {
        // The state is written before onChange runs, so it already holds the new option even if
        // onChange throws.
        filterState.value = filterOption
        onChange.invoke(filterOption)
    }
}
