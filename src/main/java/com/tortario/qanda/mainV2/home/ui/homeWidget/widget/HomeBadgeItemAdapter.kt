/*
 * Renders each badge item with a title, an action button that may be coloured, and an image, and
 * reports taps to the caller's onItemClick. Lists go through submitList and are diffed by the
 * callback given to ListAdapter. The tap handler is attached once per view holder when it is
 * created, and it reads the item at the holder's current position at tap time.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.databinding.ItemMainHomeWidgetBadgeItemBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents.HomeBadgeItem
import h.a_2

internal class HomeBadgeItemAdapter(
    private val onItemClick: (item: HomeBadgeItem) -> Unit
) : ListAdapter<HomeBadgeItem, HomeBadgeItemViewHolder>(
    object : DiffUtil.ItemCallback<HomeBadgeItem>() {
        /**
         * Compares the two items by key.
         */
        override fun a(oldItem: HomeBadgeItem, newItem: HomeBadgeItem): Boolean {
            return oldItem.key == newItem.key
        }

        /**
         * Compares the two items by id.
         */
        override fun b(oldItem: HomeBadgeItem, newItem: HomeBadgeItem): Boolean {
            return oldItem.id == newItem.id
        }
    }
) {
    override fun onBindViewHolder(holder: HomeBadgeItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.titleText.text = item.title
        // A null button sets null text on the action button.
        holder.binding.actionButton.text = item.button?.text
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // color string must be in a form it accepts.
        item.button?.backgroundColor?.let { color ->
            holder.binding.actionButton.setBackgroundColor(Color.parseColor(color))
        }
        item.button?.textColor?.let { color ->
            holder.binding.actionButton.setTextColor(Color.parseColor(color))
        }
        // The default image size is given in pixels, converted from 24dp.
        holder.binding.badgeImage.loadImage(
            imageUrl = item.imageUrl,
            placeholderImageDrawable = a_2.a(
                holder.itemView.context,
                R.drawable.img_placeholder_badge_for_default
            ),
            defaultImageSize = dpToPx(24)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBadgeItemViewHolder {
        // The view is inflated without a parent, so no parent layout params are applied to its
        // root.
        val viewBinding = ItemMainHomeWidgetBadgeItemBinding.inflate(
            LayoutInflater.from(parent.context)
        )
        return HomeBadgeItemViewHolder(viewBinding).apply {
            // Each holder keeps its own last-click time, so the two-second window applies per item
            // view and not across the whole list.
            var lastClickTime = 0L
            // Ignores clicks that come within 2 seconds of the last handled one
            binding.root.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // bindingAdapterPosition is NO_POSITION while the holder has no adapter position,
                // for example right after its item is removed, so such taps are dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION && currentTime - lastClickTime >= 2000L) {
                    onItemClick(getItem(position))
                    lastClickTime = currentTime
                }
            }
        }
    }
}
