/*
 * Handles a click by logging a comment click for the item and then passing the post and the
 * holder's screen name to the listener's delete handler.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData

class LargeFeedSelectClickListener(
    private val position: Int,
    private val listener: FeedEventListener,
    private val holder: LargeFeedViewHolder,
    private val post: Post,
    private val logMetaData: CommunityLogMetaData?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.logCommentClick(logMetaData, post, position)
        listener.onPostDelete(post, holder.screenName)
    }
}
