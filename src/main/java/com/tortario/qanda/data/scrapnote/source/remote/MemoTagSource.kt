/*
 * Fetches memo tags from the REST API once and keeps the converted list in memory for later calls.
 */
package com.tortario.qanda.data.scrapnote.source.remote

import com.tortario.qanda.data.scrapnote.model.toMemoTags
import com.tortario.qanda.domain.scrapnote.model.MemoTagList

object MemoTagSource {

    private var cachedTags: MemoTagList? = null

    suspend fun getMemoTags(api: ScrapNoteRestApi): MemoTagList {
        // If the request throws, nothing is cached, so the next call tries the network again.
        if (cachedTags == null) {
            val serverMemoTags = api.getNoteTags()
            cachedTags = MemoTagList(
                locale = serverMemoTags.locale,
                memoTags = serverMemoTags.memoTags?.toMemoTags()
            )
        }

        return requireNotNull(cachedTags)
    }
}
