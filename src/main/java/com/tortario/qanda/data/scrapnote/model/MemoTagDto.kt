/*
 * Serializable tag with a mutable, non-null id and a mutable, optional title.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.Serializable

@Serializable
data class MemoTagDto(
    var id: Long,
    var title: String?
)
