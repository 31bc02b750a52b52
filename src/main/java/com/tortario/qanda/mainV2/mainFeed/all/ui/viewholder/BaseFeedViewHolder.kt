/*
 * Common base that FeedAdapter casts every row holder to, so it can bind a QuestionFeed with its
 * position.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.domain.feed.model.QuestionFeed

abstract class BaseFeedViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view) {
    abstract fun bind(position: Int, entity: QuestionFeed)
}
