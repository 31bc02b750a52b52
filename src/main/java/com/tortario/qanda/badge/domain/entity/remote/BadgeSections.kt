package com.tortario.qanda.badge.domain.entity.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of the badge list: its sections.
 */
@Serializable
data class BadgeSections(
    @SerialName("badge_sections")
    val badgeSections: List<BadgeSection> = emptyList()
)
