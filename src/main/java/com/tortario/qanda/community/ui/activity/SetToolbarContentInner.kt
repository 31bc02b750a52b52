/*
 * Builds DetailFeedTopAppBar from the view model's post and loadingState, with loadingState passed
 * as isAnswerFragment, and wires each toolbar callback to an action object that holds the
 * activity.
 */
package com.tortario.qanda.community.ui.activity

import androidx.compose.runtime.Composable
import com.tortario.qanda.community.ui.widget.DetailFeedTopAppBar

internal class SetToolbarContentInner(private val activity: DetailFeedActivity) {

    @Composable
    fun Content() {
        // New action objects are constructed every time Content runs.
        DetailFeedTopAppBar(
            post = activity.viewModel.post,
            isAnswerFragment = activity.viewModel.loadingState,
            isMineFeed = SetCurrentUserAction(activity),
            onClickHome = OnHomeAction(activity),
            onClickBlock = BlockPostAction(activity),
            onClickReport = ReportPostAction(activity),
            onClickEdit = EditPostAction(activity),
            onClickDelete = DeletePostAction(activity),
        )
    }
}
