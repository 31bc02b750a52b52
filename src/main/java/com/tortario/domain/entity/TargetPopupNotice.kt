/*
 * Immutable record where every property has a default (id 0, rest null), allowing no-argument
 * construction.
 */
package com.tortario.domain.entity

import java.util.Date

data class TargetPopupNotice(
    val id: Int = 0,
    val key: String? = null,
    val title: String? = null,
    val content: String? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null
)
