/*
 * Wraps a nullable list of Image entries, each of which may itself be null.
 */
package com.tortario.qanda.domain.scrapnote.model

data class UserSolveImageViewItem(
    // nullable
    val userImage: List<Image?>?
)
