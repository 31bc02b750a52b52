/*
 * Builds the rows for the note add/modify list: it fetches the covers from the repository and
 * returns them inside a Result, after two fixed header rows.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.model.AddModifyViewType
import com.tortario.qanda.domain.scrapnote.model.NoteAddModifyItem
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class GetCoverListUseCase @Inject constructor(private val repository: ScrapNoteRepository) {
    suspend operator fun invoke() = runCatching {
        // If this call throws, runCatching returns a failure and no list is built.
        val coverList = repository.getCoverList()
        // Index 0 is always the INPUT row and index 1 the TITLE row, followed by one LIST row per
        // cover in the order of coverList.contents; with no covers, the result still has two rows.
        arrayListOf<NoteAddModifyItem>().also {
            //input or modify note item
            it.add(NoteAddModifyItem(AddModifyViewType.INPUT, null))
            //title
            it.add(NoteAddModifyItem(AddModifyViewType.TITLE, null))
            //list
            coverList.contents.map { cover ->
                it.add(NoteAddModifyItem(AddModifyViewType.LIST, cover))
            }
        }
    }
}
