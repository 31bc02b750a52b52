/*
 * Runs the deletion once the user confirms in the delete dialog, picking the view model call by
 * the activity's current mode.
 */
package com.tortario.qanda.textsearch.comment.ui

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog

class DeleteCommentClickListener(
    private val dialog: BasicDialog,
    private val activity: ContentsCommentActivity,
    private val commentId: Int,
    private val parentId: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The dialog closes first, whichever mode applies.
        dialog.dismiss()
        when {
            activity.isCommentMode() -> {
                activity.viewModel.deleteComment(
                    activity.contentType,
                    commentId,
                    parentId,
                    activity.contentId
                )
            }
            activity.isReplyMode() -> {
                // In reply mode the deletion goes ahead only when the activity holds a parent
                // comment; without one the click just closes the dialog.
                activity.parentComment?.let {
                    activity.viewModel.deleteReply(
                        activity.contentType,
                        commentId,
                        parentId
                    )
                }
            }
        }
    }
}
