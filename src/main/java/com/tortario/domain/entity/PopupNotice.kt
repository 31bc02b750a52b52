/*
 * Holds an immutable notice whose id defaults to 0 and whose text and timestamps default to null.
 */
package com.tortario.domain.entity

import java.util.Date

data class PopupNotice(val id: Int = 0,
                       val title: String? = null,
                       val content: String? = null,
                       val createdAt: Date? = null,
                       val updatedAt: Date? = null)
