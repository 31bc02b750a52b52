/*
 * Scrolls the feed back to the top when new items are inserted right after the rows counted by
 * countFeedItems.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.ui.adapter.MainFeedAdapter

internal class MainFeedObserver(
    private val mainFeedAdapter: MainFeedAdapter,
    private val recyclerView: RecyclerView
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        // Example: with countFeedItems at 2, an insert starting at 2 scrolls to 0, and one
        // starting at 15 does not.
        if (positionStart - mainFeedAdapter.countFeedItems() == 0) {
            recyclerView.scrollToPosition(0)
        }
    }
}
