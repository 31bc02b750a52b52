package com.tortario.qanda.community.ui.adapter

import com.tortario.qanda.community.databinding.ViewholderFeedItemBinding
import com.tortario.qanda.community.util.CommunityFeedLogger
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker

/**
 * All binding comes from BaseFeedViewHolder. isPromoted is fixed to false, so every item here is a
 * non-promoted feed entry.
 */
class FeedViewHolder(
    binding: ViewholderFeedItemBinding,
    lifecycleOwner: r5.j,
    tracker: Tracker,
    screenName: ScreenName,
    communityFeedLogger: CommunityFeedLogger
) : BaseFeedViewHolder<ViewholderFeedItemBinding>(
    binding = binding,
    lifecycleOwner = lifecycleOwner,
    tracker = tracker,
    isPromoted = false,
    screenName = screenName,
    communityLogger = communityFeedLogger
) {

    companion object {
        const val viewType = 0
    }
}
