/*
 * Fetches the note tag list once through the passed service and keeps it in a shared field for
 * later calls.
 */
package com.tortario.qanda.data.reviewNote.source.remote

import com.tortario.qanda.data.reviewNote.model.toMemoTags
import com.tortario.qanda.domain.reviewNote.model.MemoTagList

object MemoTagSource {
    private var cachedMemoTags: MemoTagList? = null

    suspend fun getMemoTags(memoTagService: ReviewNoteRestApi): MemoTagList {
        if (cachedMemoTags == null) {
            val result = memoTagService.getNoteTags()
            // A null tag list is still cached, so no refetch follows.
            cachedMemoTags = MemoTagList(result.locale, result.memoTags?.toMemoTags())
        }
        return requireNotNull(cachedMemoTags)
    }
}
