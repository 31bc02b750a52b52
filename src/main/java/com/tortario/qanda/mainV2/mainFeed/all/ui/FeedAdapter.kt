/*
 * Shows a paged list of QuestionFeed rows. Paging data is diffed with diffCallback, and each row's
 * view type picks a holder factory from the injected map. The adapter's current callback is handed
 * to each holder as it is created, and binding goes through BaseFeedViewHolder.bind with the row's
 * position.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.domain.feed.model.FeedAction
import com.tortario.qanda.domain.feed.model.QuestionFeed
import com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder.BaseFeedViewHolder
import com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder.FeedViewHolderFactory

class FeedAdapter(
    private val viewHolderFactories: Map<Int, FeedViewHolderFactory>
) : BasePagingAdapter<QuestionFeed, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Read only when a holder is created, so set it before rows are first made; holders created
     * earlier keep the value they were given.
     */
    var callback: Callback? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val feedEntity = getItem(position)
        // Null for a placeholder slot that has not loaded yet, and the row is then left as it was.
        if (feedEntity != null) {
            (holder as BaseFeedViewHolder).bind(position, feedEntity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type with no entry in the map throws here.
        return viewHolderFactories[viewType]!!.create(this, parent, callback)
    }

    override fun getItemViewType(position: Int): Int {
        return 10
    }

    interface Callback {
        fun onPrimaryAction(position: Int, link: String, type: Int, action: FeedAction)
        fun onSecondaryAction(position: Int, link: String, type: Int, action: FeedAction)
        fun onQuestionClick(position: Int, feedEntity: QuestionFeed)
    }

    companion object

}

/**
 * Rows match by objectId. Content counts as unchanged when both flags, objectId, feedType and link
 * agree, so a change only in counts or title does not rebind the row.
 */
private val diffCallback = object : DiffUtil.ItemCallback<QuestionFeed>() {
    override fun areItemsTheSame(
        oldItem: QuestionFeed,
        newItem: QuestionFeed
    ): Boolean {
        return oldItem.objectId == newItem.objectId
    }

    override fun areContentsTheSame(
        oldItem: QuestionFeed,
        newItem: QuestionFeed
    ): Boolean {
        return (oldItem.qandaQuestionFeedData.isEasy == newItem.qandaQuestionFeedData.isEasy)
                && (oldItem.qandaQuestionFeedData.isDifficult == newItem.qandaQuestionFeedData.isDifficult)
                && (oldItem.objectId == newItem.objectId)
                && oldItem.feedType == newItem.feedType
                && oldItem.link == newItem.link
    }
}
