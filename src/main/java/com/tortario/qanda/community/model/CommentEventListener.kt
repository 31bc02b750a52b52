package com.tortario.qanda.community.model

import com.tortario.qanda.domain.community.model.Comment

/**
 * Receives comment toggle and state-change events, and each callback reports the comment and its
 * checked flag.
 */
interface CommentEventListener {
    fun onCommentToggled(comment: Comment, isChecked: Boolean)
    fun onCommentStateChanged(comment: Comment, isChecked: Boolean)
}
