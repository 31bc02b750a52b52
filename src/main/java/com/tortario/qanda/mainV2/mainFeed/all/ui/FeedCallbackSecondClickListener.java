/*
 * A click listener that holds a feed item's position, feedId, index and action, all fixed when it
 * is constructed. On every click it passes those values, in the same order, to the callback's
 * onSecondaryActionClick, and it ignores the clicked View.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui;

import android.view.View;

import com.tortario.qanda.domain.feed.model.FeedAction;

public final class FeedCallbackSecondClickListener implements View.OnClickListener {
    public final MyFeedListActivity$initPagingAdapter$feedAdapterCallback$1 callback;
    public final int position;
    public final String feedId;
    public final int index;
    public final FeedAction action;

    @Override
    public final void onClick(View view) {
        callback.onSecondaryActionClick(position, feedId, index, action);
    }

    /**
     * Every field is final, so a new listener is needed whenever any of these values changes.
     */
    public FeedCallbackSecondClickListener(MyFeedListActivity$initPagingAdapter$feedAdapterCallback$1 callback, int position, String feedId, int index, FeedAction action) {
        this.callback = callback;
        this.position = position;
        this.feedId = feedId;
        this.index = index;
        this.action = action;
    }


}
