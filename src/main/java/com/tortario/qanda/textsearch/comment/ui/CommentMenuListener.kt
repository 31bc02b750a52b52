/*
 * Handles the delete and edit choices of a comment's popup menu. Delete asks for confirmation in a
 * dialog whose positive button hands the work to DeleteCommentClickListener. Edit opens
 * ContentsCommentEditFragment in the activity's edit container, with the comment's text and ids as
 * arguments.
 */
package com.tortario.qanda.textsearch.comment.ui

import android.os.Bundle
import android.view.MenuItem
import android.widget.PopupMenu
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog

class CommentMenuListener(
    private val activity: ContentsCommentActivity,
    private val text: String,
    private val commentId: Int,
    private val parentId: Int,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.deleteComment -> {
                val dialog = BasicDialog(activity)
                dialog.setTitleText("작성하신 댓글을 삭제할까요?")
                dialog.setNegativeButton("취소") { dialog.dismiss() }
                dialog.setPositiveButton("삭제", DeleteCommentClickListener(dialog, activity, commentId, parentId))
                // With cancelling turned off, the dialog closes only through one of its two
                // buttons.
                dialog.setCancelable(false)
                dialog.show()
            }

            R.id.editComment -> {
                val createDiscussionTextFragment = ContentsCommentEditFragment()

                val bundle = Bundle()
                bundle.putString("text", text)
                bundle.putInt("commentId", commentId)
                // parentId travels under the "position" key, so the edit fragment must read it by
                // that name.
                bundle.putInt("position", parentId)
                createDiscussionTextFragment.arguments = bundle

                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.flEditCommentFragmentContainer, createDiscussionTextFragment, "editComment")
                transaction.addToBackStack("editComment")
                // Commits even after the activity's state is saved, at the price of losing the
                // transaction if that state is restored.
                transaction.commitAllowingStateLoss()
            }
        }
        return false
    }
}
