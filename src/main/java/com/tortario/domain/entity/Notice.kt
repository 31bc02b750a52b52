/*
 * Holds a Serializable notice whose id defaults to 0 and stays mutable, while the other fields are
 * read-only.
 */
package com.tortario.domain.entity

import java.io.Serializable
import java.util.Date

data class Notice(var id: Int = 0,
                  val title: String? = null,
                  val content: String? = null,
                  val createdAt: Date? = null,
                  val updatedAt: Date? = null) : Serializable
