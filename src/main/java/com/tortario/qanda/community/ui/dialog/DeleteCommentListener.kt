/*
 * Positive-button handler that asks the view model to delete one comment by its id, whichever
 * dialog or button fired it.
 */
package com.tortario.qanda.community.ui.dialog

import android.content.DialogInterface
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel

class DeleteCommentListener(
    private val viewModel: DetailViewModel,
    private val commentId: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        viewModel.deleteComment(commentId)
    }
}
