package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NotePageUiModel

// Click handler inside CardItem: passes the page's name to onClick.
internal class CardItemClick(
    private val onClick: (String) -> Unit,
    private val page: NotePageUiModel,
) : () -> Unit {
    override fun invoke() {
        // page.name is read when clicked; nothing else of the page reaches onClick.
        onClick(page.name)
    }
}
