/*
 * Holds memo text together with a list of selected memo tags and a list of memo tags. Any of the
 * three may be null.
 */
package com.tortario.qanda.domain.scrapnote.model

data class MemoViewItem(
    val selectMemoTag: List<MemoTag>?,
    val memoTags: List<MemoTag>?,
    val memo: String?,
)
