package com.tortario.qanda.community.ui.activity

import androidx.compose.runtime.Composable
import com.tortario.qanda.community.ui.widget.DetailFeedTopAppBar

internal class SetToolbarContentInner(private val activity: DetailFeedActivity) {

    @Composable
    fun Content() {
        // post and error go in as holders, not values; each callback reads the activity's view
        // model when invoked.
        DetailFeedTopAppBar(
            model = activity.viewModel.post,
            error = activity.viewModel.error,
            setCurrentUser = SetCurrentUserAction(activity),
            onHome = OnHomeAction(activity),
            blockPost = BlockPostAction(activity),
            reportPost = ReportPostAction(activity),
            editPost = EditPostAction(activity),
            deletePost = DeletePostAction(activity),
        )
    }
}
