/*
 * Groups the badge items together with the hasNew flag.
 */
package com.tortario.qanda.domain.mypage.model

public data class BadgesEntity(
    val items: List<BadgeItemEntity>,
    val hasNew: Boolean
)
