/*
 * Serializable memo tag pairing a required Long id with a nullable title.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.Serializable

@Serializable
data class MemoTagDto constructor(
    var id: Long,
    var title: String?,
)
