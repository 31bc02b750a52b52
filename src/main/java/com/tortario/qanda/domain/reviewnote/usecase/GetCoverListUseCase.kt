/*
 * Turns the repository's covers into picker rows, prefixed by an input row and a title row, and
 * wraps the list in a Result.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.model.AddModifyViewType
import com.tortario.qanda.domain.reviewNote.model.NoteAddModifyItem
import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository
import javax.inject.Inject

class GetCoverListUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend fun getCoverList(): Result<ArrayList<NoteAddModifyItem>> {
        return runCatching {
            repository.getCoverList().data.map {
                NoteAddModifyItem(AddModifyViewType.LIST, it)
            }.let { list ->
                val modifyList = ArrayList<NoteAddModifyItem>()
                // Headers come first: three covers yield five items, INPUT, TITLE, then the covers
                // in repository order; no covers leaves only the two headers.
                modifyList.add(NoteAddModifyItem(AddModifyViewType.INPUT, null))
                modifyList.add(NoteAddModifyItem(AddModifyViewType.TITLE, null))
                list.forEach {
                    modifyList.add(it)
                }
                modifyList
            }
        }
    }
}
