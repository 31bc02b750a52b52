/*
 * Renders video links as related-video rows in a RecyclerView, showing only links of type "video"
 * that carry a video and collapsing the rest. The list is diffed by full equality. Each bound row
 * loads the thumbnail and sets the title and channel name. It also shows the view count and how
 * long ago the video was created, and a tap hands the video's id to onClicked.
 */
package com.tortario.qanda.baseapp.ui.player.videoAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.baseapp.databinding.PlayerRelatedVideoItemBinding
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.data.common.util.formatInstantTimeAgo
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLinks
import com.tortario.qanda.log.tracker.Tracker

class PlayerLinkPortraitVideoAdapter(
    private val tracker: Tracker,
    private val onClicked: (String) -> Unit,
) : ListAdapter<ContentPlatformKiriVideoLinks, PlayerLinkPortraitVideoAdapter.PlayerLinkViewHolder>(
    object : DiffUtil.ItemCallback<ContentPlatformKiriVideoLinks>() {
        /**
         * Full equality is the identity test, so any change to a link makes the diff remove the
         * old row and insert a new one.
         */
        override fun areItemsTheSame(
            oldItem: ContentPlatformKiriVideoLinks,
            newItem: ContentPlatformKiriVideoLinks
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ContentPlatformKiriVideoLinks,
            newItem: ContentPlatformKiriVideoLinks
        ): Boolean = oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerLinkViewHolder {
        val binding = PlayerRelatedVideoItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        return PlayerLinkViewHolder(binding, tracker, onClicked)
    }

    override fun onBindViewHolder(holder: PlayerLinkViewHolder, position: Int) {
        val link = getItem(position)
        val binding = holder.binding

        // Only video links are rendered
        val video = link.video
        // Links that are not of type "video", or that have no video, hide the row and drop its
        // click listener before returning.
        if (!(link.type == "video" && video != null)) {
            // Clearing the listener matters because holders are recycled; without it a hidden row
            // could still open the video bound to it before.
            holder.itemView.setOnClickListener(null)
            holder.itemView.visibility = View.GONE
            return
        }

        // The row must be made visible again, since a recycled holder may have been set to GONE by
        // a previous bind.
        holder.itemView.visibility = View.VISIBLE
        holder.itemView.setOnClickListener { holder.onClicked(video.id) }

        binding.run {
            thumbnailView.loadImage(video.thumbnailImageUrl)
            viewCountView.text = video.title
            durationView.text = video.channel.name
            // Joins the view count with the relative time derived from createdAt through the
            // context's formatter, separated by " | ".
            titleView.text =
                    "조회수 ${video.viewCount}회 | ${root.context.formatInstantTimeAgo(video.createdAt)}"
        }
    }

    class PlayerLinkViewHolder(
        val binding: PlayerRelatedVideoItemBinding,
        tracker: Tracker,
        val onClicked: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * Equals the default view type of 0, as the adapter defines only one row kind.
             */
            const val defaultViewType = 0
        }
    }
}
