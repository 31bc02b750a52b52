/*
 * Wraps a single comment id as the input for accepting a comment.
 */
package com.tortario.qanda.domain.community.model

data class AcceptParams(val commentId: String)
