/*
 * Read-only book details; every field is required except the nullable buyLink.
 */
package com.tortario.domain.entity.question

data class QbaseSource(
        val publisher: String,
        val bookTitle: String,
        val isbn: String,
        val author: String,
        val thumbnailUrl: String,
        val buyLink: String?
)
