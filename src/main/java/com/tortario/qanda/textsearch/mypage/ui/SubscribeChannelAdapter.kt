/*
 * Binds subscribed channels from paged data into list rows showing a profile image, a name and a
 * subscriber count. Each row reports a tap to the click handler passed to the adapter. Rows are
 * created from ItemSubscribeChannelBinding and filled through SubscribeChannelHolder.bind.
 */
package com.tortario.qanda.textsearch.mypage.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.databinding.ItemSubscribeChannelBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel

/**
 * clickListener receives the channel of whichever row was tapped.
 */
class SubscribeChannelAdapter(
    private val clickListener : (ContentPlatformChannel) ->Unit
) : PagingDataAdapter<ContentPlatformChannel, SubscribeChannelAdapter.SubscribeChannelHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ContentPlatformChannel>() {
            override fun areItemsTheSame(
                oldItem: ContentPlatformChannel,
                newItem: ContentPlatformChannel
            ): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: ContentPlatformChannel,
                newItem: ContentPlatformChannel
            ): Boolean {
                return false
            }
        }
    }

    /**
     * getItem returns null for placeholders that are not loaded yet; those positions are not
     * bound.
     */
    override fun onBindViewHolder(holder: SubscribeChannelHolder, position: Int) {
        val channel = getItem(position)
        channel?.let { item -> holder.bind(item, clickListener) }
    }

    /**
     * Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): SubscribeChannelHolder {
        return SubscribeChannelHolder(
            ItemSubscribeChannelBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * The holder keeps the row binding, so bind reaches its views directly.
     */
    class SubscribeChannelHolder(
        val binding: ItemSubscribeChannelBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val DEFAULT_VALUE = 0
        }
        /**
         * Sets every view on each call because holders are recycled between positions. The click
         * listener is also replaced, so a tap reports the item bound most recently.
         */
        fun bind(
            item: ContentPlatformChannel,
            onItemClick: (ContentPlatformChannel) -> Unit
        ){
            binding.ivProfile.loadImage(item.profileImageUrl)
            binding.name.text = item.name
            // The subscriber count is passed as the format argument of the string resource.
            binding.subscriberCount.text = binding.root.context.getString(
                R.string.subscribe_content_description_count, item.subscribedUserCount
            )
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }
}
