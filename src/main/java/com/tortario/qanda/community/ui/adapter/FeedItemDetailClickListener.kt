/*
 * Opens a post from a feed item tap, logging a comment click first unless the holder is on the
 * post detail screen.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.CommunityScreenName

class FeedItemDetailClickListener(
    private val position: Int,
    private val listener: FeedEventListener,
    private val holder: FeedViewHolder,
    private val item: Post,
    private val logMetaData: CommunityLogMetaData,
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.run {
            if (screenName != CommunityScreenName.CommunityPostDetailScreenName) {
                // Qualified so the listener's position captured at bind is logged, not the
                // holder's own position property inside run.
                logCommentClick(logMetaData, item, this@FeedItemDetailClickListener.position)
            }
            listener.onPostClick(item, screenName)
        }
    }

}
