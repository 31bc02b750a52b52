/*
 * Wraps a Comment so it can appear as its own Content item.
 */
package com.tortario.qanda.domain.community.model

data class AcceptedComment(
    val comment: Comment
) : Content
