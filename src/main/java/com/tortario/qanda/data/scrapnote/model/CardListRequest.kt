package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.Serializable

@Serializable
data class CardListRequest(
    val reasonId: Long?,
    val noteId: Long,
    val orderBy: String = "recently",
    val groupFilterChecked: Boolean = false
)
