/*
 * Maps each detail-screen event to activity actions: keyboard and input changes, closing the
 * screen with a result code after a delete or a feed block, or scrolling the current fragment.
 */
package com.tortario.qanda.community.ui.activity

import com.tortario.qanda.community.R
import com.tortario.qanda.community.model.DetailViewEvent
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.core.app.showToast

/** Handles one-shot events of the detail screen: focusing or clearing the input, deleting or blocking, refreshing. */
internal class DetailEventHandler(
    private val activity: DetailFeedActivity,
    private val model: DetailViewModel
) {
    suspend fun handleEvent(event: DetailViewEvent) {
        // Event types not listed here are ignored.
        when (event) {
            is DetailViewEvent.FocusKeyboard -> activity.showCommentKeyboard()
            is DetailViewEvent.ClearInput -> activity.clearCommentInput()
            is DetailViewEvent.DeleteFeed -> {
                model.postMessage(activity.getLocalizedString(R.string.community_feed_delete))
                // The screen closes with result code 202 after a delete and with 203 after a feed
                // block, so the two outcomes can be told apart.
                activity.finishWithResult(202)
            }

            is DetailViewEvent.BlockFeed -> {
                activity.showToast(R.string.community_feed_block_toast)
                // Feed blocking shows its toast directly instead of posting through the view
                // model.
                activity.finishWithResult(203)
            }

            is DetailViewEvent.BlockComment -> {
                activity.showToast(R.string.community_comment_block_toast)
                // A blocked comment keeps the screen open and only scrolls the current fragment.
                activity.scrollCurrentFragment()
            }

            is DetailViewEvent.Refresh -> activity.scrollCurrentFragment()
            else -> {}
        }
    }
}
