/*
 * Forwards a long press on a comment to the comment listener, working out ownership at press time
 * by asking the detail view model whether the comment's author is the current user.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import com.tortario.qanda.community.model.CommentEventListener
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.domain.community.model.Comment

class CommentLongClickWithViewModelListener(
    private val commentListener: CommentEventListener,
    private val comment: Comment,
    private val viewModel: DetailViewModel,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        commentListener.onCommentToggled(
            comment,
            viewModel.isCurrentUser(comment.author.id)
        )
        return true
    }
}
