/*
 * A memo tag with a mutable id and an optional title.
 */
package com.tortario.qanda.domain.reviewNote.model

data class MemoTag(
    var id: Long,
    var title: String?
)
