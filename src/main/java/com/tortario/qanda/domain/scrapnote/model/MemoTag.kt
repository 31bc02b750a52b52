/*
 * Holds a memo tag as a numeric id and an optional title. Both can be changed.
 */
package com.tortario.qanda.domain.scrapnote.model

data class MemoTag(
    var id: Long,
    var title: String?,
)
