/*
 * Click handler that reports the page as pageNumber minus one, so page 3 calls onPageSelected(2).
 */
package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel

internal class PageSelectClick(
    private val onPageSelected: (Int) -> Unit,
    private val page: NotePreviewPageModel,
) : () -> Unit {
    override fun invoke() {
        onPageSelected(page.pageNumber - 1)
    }
}
