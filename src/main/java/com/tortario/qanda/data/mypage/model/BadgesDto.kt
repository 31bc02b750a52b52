/*
 * Serializable badge list with a hasNew flag; both fields are non-null.
 */
package com.tortario.qanda.data.mypage.model

import kotlinx.serialization.Serializable

@Serializable
data class BadgesDto(
    val items: List<BadgeItemDto>,
    val hasNew: Boolean
)
