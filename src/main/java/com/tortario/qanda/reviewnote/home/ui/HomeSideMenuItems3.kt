/*
 * Renders one note in the side menu's lazy list, highlighting the selected note and animating
 * position changes when the list reorders.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.tortario.qanda.reviewnote.common.model.NoteUiModel

/**
 * Index must be within items; a null selectedName matches no note, because the name is a String.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun itemContent(
    items: List<NoteUiModel>,
    selectedName: String?,
    onSelect: (String) -> Unit,
    width: State<Float>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val model = items[index]
    NoteItem(
        modifier = Modifier.animateItemPlacement(),
        note = model,
        isSelected = selectedName == model.name,
        size = width.value,
        onClick = remember(onSelect, model) {
            // remember keeps this handler until onSelect or model changes; clicking passes
            // model.name.
            HomeSideMenuSelect(onSelect, model)
        }
    )
}
