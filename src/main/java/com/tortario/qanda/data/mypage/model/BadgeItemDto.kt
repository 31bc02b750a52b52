/*
 * Serializable holder for one badge, carrying only its image URI.
 */
package com.tortario.qanda.data.mypage.model

import kotlinx.serialization.Serializable

@Serializable
data class BadgeItemDto(
    val imageUri: String
)
