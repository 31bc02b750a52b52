/*
 * Common base for feed rows: each subclass inflates its own layout and fills it from a FeedBase
 * item through bindViewModel.
 */
package com.tortario.qanda.presenetation.feed.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortario.domain.entity.feed.FeedBase;

public abstract class BaseFeedViewHolder extends RecyclerView.ViewHolder {
    public BaseFeedViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindViewModel(int position, FeedBase item);
}
