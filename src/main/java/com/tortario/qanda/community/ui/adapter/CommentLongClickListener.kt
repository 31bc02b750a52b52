/*
 * Forwards a long press on a comment to the comment listener with an ownership flag fixed when the
 * listener was built.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import com.tortario.qanda.community.model.CommentEventListener
import com.tortario.qanda.domain.community.model.Comment

class CommentLongClickListener(
    private val commentListener: CommentEventListener,
    private val comment: Comment,
    private val isOwner: Boolean
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        commentListener.onCommentToggled(comment, isOwner)
        return true
    }
}
