/*
 * Profile fields for the author held by each Comment.
 */
package com.tortario.qanda.domain.community.model

data class Author(
    val id: Int,
    val userName: String,
    val profileImageUrl: String,
    val message: String,
    val verified: Boolean,
    val level: Int
)
