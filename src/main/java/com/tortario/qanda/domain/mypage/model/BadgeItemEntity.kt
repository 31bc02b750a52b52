/*
 * Holds one badge, carrying only the URI of its image.
 */
package com.tortario.qanda.domain.mypage.model

public data class BadgeItemEntity(
    val imageUri: String
)
