/*
 * Handles a tap on a feed item's action view: passes the post and the holder's screen name to the
 * share callback, then logs a post click with the position captured at bind.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData

class FeedItemActionClickListener(
    private val position: Int,
    private val listener: FeedEventListener,
    private val holder: FeedViewHolder,
    private val item: Post,
    private val logMetaData: CommunityLogMetaData,
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener.onPostShare(item, holder.screenName)
        holder.logPostClick(logMetaData, item, position)
    }

}
