/*
 * Holds an immutable notice with an importance flag and timestamps; every field is nullable and
 * defaults to null.
 */
package com.tortario.domain.entity

import java.util.Date

data class HiddenNotice(val id: String? = null,
                        val title: String? = null,
                        val content: String? = null,
                        val important: Boolean? = null,
                        val createdAt: Date? = null,
                        val updatedAt: Date? = null)
