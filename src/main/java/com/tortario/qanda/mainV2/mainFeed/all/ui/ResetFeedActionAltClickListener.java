/*
 * A click listener that holds a MyFeedListActivity along with a feed item's position, feedId,
 * index and action. On click it calls CoroutineKt.launch with the scope from k_2.a(activity) and a
 * MyFeedListActivity$resetFeedAction$1 built from those values. Its behaviour is the same as
 * ResetFeedActionClickListener, and each click starts a separate launch.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui;

import android.view.View;

import com.tortario.qanda.core.coroutines.CoroutineKt;
import com.tortario.qanda.domain.feed.model.FeedAction;

import r5.k_2;

public final class ResetFeedActionAltClickListener implements View.OnClickListener {
    public final MyFeedListActivity activity;
    public final int position;
    public final String feedId;
    public final int index;
    public final FeedAction action;

    @Override
    public final void onClick(View view) {
        MyFeedListActivity activity = this.activity;
        int position = this.position;
        String feedId = this.feedId;
        int index = this.index;
        FeedAction action = this.action;
        int defaultPosition = MyFeedListActivity.defaultPosition;
        // The block receives its arguments in a different order from this constructor: feedId,
        // index and action come first, then position, and the trailing null is passed unchanged.
        CoroutineKt.launch(k_2.a(activity), null, new MyFeedListActivity$resetFeedAction$1(activity, feedId, index, action, position, null), 3);
    }

    /**
     * Every field is final, so the values captured here are the ones used on every later click.
     */
    public ResetFeedActionAltClickListener(MyFeedListActivity activity, int position, String feedId, int index, FeedAction action) {
        this.activity = activity;
        this.position = position;
        this.feedId = feedId;
        this.index = index;
        this.action = action;
    }


}
