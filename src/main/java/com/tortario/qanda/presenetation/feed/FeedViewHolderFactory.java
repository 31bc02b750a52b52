/*
 * Builds a BaseFeedViewHolder for the given type string, handing it the parent view, context,
 * FeedAdapter callback, local store and image loader an implementation needs.
 */
package com.tortario.qanda.presenetation.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.presenetation.base.GlideRequests;
import com.tortario.qanda.presenetation.feed.viewholder.BaseFeedViewHolder;

public interface FeedViewHolderFactory {
    BaseFeedViewHolder createViewHolder(ViewGroup parent, Context context,
                                        FeedAdapter.Callback callback, LocalStore localStore, GlideRequests mGlideRequests, String type);
}
