/*
 * Opens a confirmation alert over the menu's host activity and then closes the comment menu. The
 * alert's positive button deletes the given comment through DeleteCommentListener, and its
 * negative button only closes the alert.
 */
package com.tortario.qanda.community.ui.dialog

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.community.R
import com.tortario.qanda.community.ui.widget.getLocalizedString

class CommentMenuClickListener(
    private val dialog: CommentMenuDialog,
    private val titleResId: Int,
    private val commentId: String
) : View.OnClickListener {

    /**
     * The delete confirmation goes to the dialog's activity-scoped DetailViewModel.
     */
    override fun onClick(v: View) {
        dialog.viewModel.let { viewModel ->
            MaterialAlertDialogBuilder(dialog.requireActivity())
                .setTitle(dialog.requireContext().getLocalizedString(titleResId))
                .setPositiveButton(
                    dialog.requireContext().getLocalizedString(R.string.community_delete),
                    DeleteCommentListener(
                        viewModel = viewModel,
                        commentId = commentId
                    )
                )
                .setNegativeButton(
                    dialog.requireContext().getLocalizedString(R.string.cancel),
                    null
                )
                .show()
        }

        // The alert was built from the activity rather than from this menu, so dismissing the menu
        // after show() leaves it on screen. The state-loss variant also lets the dismissal go
        // through after the host's state is saved.
        dialog.dismissAllowingStateLoss()
    }

}
