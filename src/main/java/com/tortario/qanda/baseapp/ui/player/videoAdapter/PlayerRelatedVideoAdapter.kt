/*
 * Lists related video content as RecyclerView rows and reports the tapped item to onClicked. The
 * diff matches rows by id and treats full equality as unchanged content, so an item with the same
 * id but new fields is updated in place. Each bind sets the formatted duration, thumbnail, title,
 * channel name, and a line with the view count and time since creation.
 */
package com.tortario.qanda.baseapp.ui.player.videoAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.baseapp.databinding.PlayerRelatedVideoItemBinding
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.qanda.data.common.util.formatInstantTimeAgo
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.log.tracker.Tracker

class PlayerRelatedVideoAdapter(
    private val tracker: Tracker,
    private val onClicked: (ContentPlatformKiriVideoContent) -> Unit,
) : ListAdapter<ContentPlatformKiriVideoContent, PlayerRelatedVideoAdapter.PlayerRelatedViewHolder>(
    object : DiffUtil.ItemCallback<ContentPlatformKiriVideoContent>() {
        /**
         * Matching on id lets DiffUtil keep a row and rebind it when only its fields change.
         */
        override fun areItemsTheSame(
            oldItem: ContentPlatformKiriVideoContent,
            newItem: ContentPlatformKiriVideoContent
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: ContentPlatformKiriVideoContent,
            newItem: ContentPlatformKiriVideoContent
        ): Boolean = oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerRelatedViewHolder {
        val binding = PlayerRelatedVideoItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        return PlayerRelatedViewHolder(binding, tracker, onClicked)
    }

    override fun onBindViewHolder(holder: PlayerRelatedViewHolder, position: Int) {
        val content = getItem(position)
        val binding = holder.binding

        // Set on every bind so the lambda captures the item now at this position; a recycled
        // holder would otherwise report the item it held before.
        binding.root.setOnClickListener { holder.onClicked(content) }

        binding.apply {
            // A missing duration stays null after the safe call, and formatDuration decides what
            // text that gives.
            subtitleView.text = formatDuration(content.duration?.toLong())
            thumbnailView.loadImage(content.thumbnailImageUrl)
            viewCountView.text = content.title
            durationView.text = content.channel.name
            // The view count and the relative time from createdAt share one line, separated by " |
            // ".
            titleView.text =
                "조회수 ${content.viewCount}회 | ${root.context.formatInstantTimeAgo(content.createdAt)}"
        }
    }

    class PlayerRelatedViewHolder(
        val binding: PlayerRelatedVideoItemBinding,
        tracker: Tracker,
        val onClicked: (ContentPlatformKiriVideoContent) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val defaultViewType = 0
        }
    }
}
