package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import kt.b_2
import o1.o0_2

// Falls back to the first note when neither a query nor a current selection exists.
suspend fun sideMenuSelectionEffect(
    notes: b_2<NoteUiModel>,
    query: String,
    onQueryChange: (String) -> Unit,
    queryState: o0_2<String>,
) {
    if (notes.isNotEmpty()) {
        // A non-empty query wins; the first note name applies only while the state is empty.
        val nextSelected = query.ifEmpty {
            if (queryState.value.isEmpty()) notes.first().name else ""
        }
        // Empty result changes nothing.
        if (nextSelected.isNotEmpty()) {
            queryState.value = nextSelected
            onQueryChange(queryState.value)
        }
    }
}
