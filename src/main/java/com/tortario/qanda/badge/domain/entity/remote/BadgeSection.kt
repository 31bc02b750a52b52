/*
 * Serializable group of badges under a title; either field may be absent from input.
 */
package com.tortario.qanda.badge.domain.entity.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BadgeSection(
    val badges: List<Badge> = emptyList(),
    @SerialName("title")
    val sectionTitle: String = ""
)
