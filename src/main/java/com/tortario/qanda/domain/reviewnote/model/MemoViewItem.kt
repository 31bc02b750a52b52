/*
 * Memo state: the selected tags, a second tag list and the memo text, each possibly null.
 */
package com.tortario.qanda.domain.reviewNote.model

data class MemoViewItem(
    val selectMemoTag: List<MemoTag>?,
    val memoTags: List<MemoTag>?,
    val memo: String?
) {
}
