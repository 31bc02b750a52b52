/*
 * Holds memo tags with an optional locale. The locale and the list may both be null.
 */
package com.tortario.qanda.domain.scrapnote.model

data class MemoTagList(
    var locale: String?,
    var memoTags: List<MemoTag>?,
)
