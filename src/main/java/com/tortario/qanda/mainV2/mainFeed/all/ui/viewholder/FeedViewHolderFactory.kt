/*
 * Creates a question row holder for FeedAdapter, which picks a factory by view type and passes its
 * callback.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder

import android.view.ViewGroup
import com.tortario.qanda.mainV2.mainFeed.all.ui.FeedAdapter

interface FeedViewHolderFactory {
    fun create(
        adapter: FeedAdapter,
        root: ViewGroup,
        callback: FeedAdapter.Callback?
    ): FeedQuestionViewHolder
}
