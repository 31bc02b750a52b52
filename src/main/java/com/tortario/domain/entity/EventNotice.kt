/*
 * Immutable, Serializable notice with an id defaulting to zero and nullable text and date fields.
 */
package com.tortario.domain.entity

import java.io.Serializable
import java.util.Date

data class EventNotice(
    val id: Int = 0,
    val title: String? = null,
    val content: String? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val dueDate: Date? = null,
    val banner: String? = null
) : Serializable
