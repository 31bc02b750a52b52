/*
 * Shows video links as RecyclerView rows, rendering only links of type "video" that carry a video
 * and collapsing every other link. ListAdapter diffs submitted lists with the callback below.
 * onCreateViewHolder inflates a drawer item binding into a holder that keeps the badge flag and
 * click callback. onBindViewHolder fills that holder from the item at its position, and a tap
 * passes the video's id to onClicked.
 */
package com.tortario.qanda.baseapp.ui.player.videoAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.baseapp.databinding.PlayerInfoDrawerItemBinding
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLinks
import com.tortario.qanda.log.tracker.Tracker

class PlayerLinkLandScapeVideoAdapter(
    private val tracker: Tracker,
    private val showBadge: Boolean,
    private val onClicked: (String) -> Unit,
) : ListAdapter<ContentPlatformKiriVideoLinks, PlayerLinkLandScapeVideoAdapter.PlayerLinkViewHolder>(
    object : DiffUtil.ItemCallback<ContentPlatformKiriVideoLinks>() {
        /**
         * Items count as the same only when fully equal, so an edited link is diffed as a removal
         * plus an insertion rather than an in-place change.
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
        val binding = PlayerInfoDrawerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return PlayerLinkViewHolder(
            binding, showBadge, onClicked, tracker
        )
    }

    override fun onBindViewHolder(holder: PlayerLinkViewHolder, position: Int) {
        val link = getItem(position)
        val binding = holder.binding

        // Only video links are rendered
        val video = link.video
        // Links that are not of type "video", or that have no video, hide the row and clear its
        // click listener before returning.
        if (!(link.type == "video" && video != null)) {
            // A hidden row still holds its adapter position; GONE keeps it from taking space, and
            // dropping the listener stops a recycled holder from firing a click for a video it
            // showed earlier.
            holder.itemView.visibility = View.GONE
            holder.itemView.setOnClickListener(null)
            return
        }
        // Holders are reused, so a row hidden by an earlier bind must be made visible again here.
        holder.itemView.visibility = View.VISIBLE


        holder.itemView.setOnClickListener { holder.onClicked(video.id) }

        binding.run {
            infoImage.loadImage(video.thumbnailImageUrl)
            valueView.text = video.title
            // When the video has no channel this gets null, which leaves the text empty.
            detailView.text = video.channel?.name
            nameView.text = "조회수 ${video.viewCount}회"
            // The badge flag comes from the constructor, so the badge is shown or hidden the same
            // way on every row.
            rootLayout.visibility = if (holder.showBadge) View.VISIBLE else View.GONE
        }
    }

    class PlayerLinkViewHolder(
        val binding: PlayerInfoDrawerItemBinding,
        val showBadge: Boolean,
        val onClicked: (String) -> Unit,
        tracker: Tracker,
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * Matches the view type that RecyclerView.Adapter returns by default, because
             * getItemViewType is not overridden.
             */
            const val defaultViewType = 0
        }
    }
}
