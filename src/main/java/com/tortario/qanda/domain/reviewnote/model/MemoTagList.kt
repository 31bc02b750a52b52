/*
 * An optional locale together with its optional list of memo tags.
 */
package com.tortario.qanda.domain.reviewNote.model

data class MemoTagList(
    var locale: String?,
    var memoTags: List<MemoTag>?
)
