/*
 * Opens a post on click by passing it and the holder's current screen name to the listener's
 * post-click handler.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.CommunityScreenName

class LargeFeedItemClickListener(
    private val position: Int,
    private val listener: FeedEventListener,
    private val holder: LargeFeedViewHolder,
    private val post: Post,
    private val logMetaData: CommunityLogMetaData?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The comment-click log is skipped on the post detail screen, but the post-click callback
        // runs on every screen.
        if (holder.screenName != CommunityScreenName.CommunityPostDetailScreenName) {
            holder.logCommentClick(logMetaData, post, position)
        }
        listener.onPostClick(post, holder.screenName)
    }
}
