package com.tortario.qanda.community.ui.dialog

import android.view.View
import com.tortario.qanda.community.R
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.ui.widget.getLocalizedString

class CommentMenuClickListener(
    private val dialog: CommentMenuDialog,
    private val titleResId: Int,
    private val commentId: String
) : View.OnClickListener {

    /**
     * This assumes the dialog's view model is a DetailViewModel. Any other type throws
     * ClassCastException on click.
     */
    override fun onClick(v: View) {
        (dialog.viewModel.value as DetailViewModel).let { viewModel ->
            ye.b_2(dialog.requireActivity(), 0)
                .setTitle(getLocalizedString(titleResId, dialog.requireContext()))
                .m(
                    getLocalizedString(R.string.community_delete, dialog.requireContext()),
                    DeleteCommentListener(
                        viewModel = viewModel,
                        commentId = commentId
                    )
                )
                .k(
                    getLocalizedString(R.string.cancel, dialog.requireContext()),
                    null
                )
                .h()
        }

        // The menu closes on every click, before any option registered above is picked. Allowing
        // state loss avoids an exception if state was already saved.
        dialog.dismissAllowingStateLoss()
    }

}
