/*
 * Serializable pair of a string key and an integer count.
 */
package com.tortario.qanda.data.mypage.model

import kotlinx.serialization.Serializable

@Serializable
data class HistoryDto(
    val key: String,
    val count: Int
)
