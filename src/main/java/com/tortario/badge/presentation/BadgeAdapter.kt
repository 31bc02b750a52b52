/*
 * Shows a list of badges, each row with an image, a name and a marker for new badges, and reports
 * row taps to the supplied callback. Rows are matched by name and rebound only when the isNew flag
 * differs. The view holder hands its binding to a receiver lambda, so bind code reads the views
 * directly.
 */
package com.tortario.badge.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemBadgeBinding
import entity.Badge
import image.ImageLoader

class BadgeAdapter(private val badgeClicked: (Badge) -> Unit) :
    ListAdapter<Badge, BadgeAdapter.BadgeViewHolder>(
        object : DiffUtil.ItemCallback<Badge>() {
            override fun areItemsTheSame(
                oldItem: Badge,
                newItem: Badge
            ): Boolean =
                oldItem.name == newItem.name

            /**
             * Only isNew is compared, so a badge whose image changes under the same name keeps its
             * old row view.
             */
            override fun areContentsTheSame(
                oldItem: Badge,
                newItem: Badge
            ): Boolean =
                oldItem.isNew == newItem.isNew

        }
    ) {

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        val badge = getItem(position)
        holder.bind {
            ImageLoader.loadImage(badgeImage, badge.imageUrl, true)
            title.text = badge.name
            badgeIsNew.isVisible = badge.isNew
            // Ignores clicks that come within 2 seconds of the last handled one
            var lastClickTime = 0L
            // The timer lives inside this bind call, so each rebind of a holder resets it to zero
            // and the next tap always goes through.
            root.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - lastClickTime >= 2000L) {
                    badgeClicked(badge)
                    lastClickTime = now
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BadgeViewHolder(
            ItemBadgeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class BadgeViewHolder(
        private val binding: ItemBadgeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(bind: ItemBadgeBinding.() -> Unit) {
            bind(binding)
        }
    }
}
