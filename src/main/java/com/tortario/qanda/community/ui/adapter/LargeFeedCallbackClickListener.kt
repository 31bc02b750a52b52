/*
 * Handles a click by sending the bound post and the holder's current screen name to the listener's
 * share handler, then logging a post click with the item position and optional metadata.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData

class LargeFeedCallbackClickListener(
    private val position: Int,
    private val listener: FeedEventListener,
    private val holder: LargeFeedViewHolder,
    private val post: Post,
    private val logMetaData: CommunityLogMetaData?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener.onPostShare(post, holder.screenName)
        holder.logPostClick(logMetaData, post, position)
    }
}
