/*
 * Renders Badge items with image, title and a new-badge marker, and forwards taps to onItemClick.
 * Its DiffUtil callback counts items as the same when isNew matches and as unchanged when titles
 * match.
 */
package com.tortario.qanda.badge.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.badge.databinding.ItemBadgeBinding
import com.tortario.qanda.badge.domain.entity.remote.Badge
import com.tortario.qanda.baseapp.ui.image.loadImageOriginalSize

class BadgeAdapter(
    private val onItemClick: (Badge) -> Unit
) : ListAdapter<Badge, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Badge>() {
        override fun areItemsTheSame(oldItem: Badge, newItem: Badge): Boolean {
            return oldItem.isNew == newItem.isNew
        }

        override fun areContentsTheSame(oldItem: Badge, newItem: Badge): Boolean {
            return oldItem.title == newItem.title
        }
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemBadgeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BadgeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BadgeViewHolder.
        with((holder as BadgeViewHolder).binding) {
            val badge = getItem(position)
            badgeImage.loadImageOriginalSize(badge.imageURL, true)
            title.text = badge.title
            badgeIsNew.isVisible = badge.isNew
            // Ignores repeated clicks within two seconds.
            var lastClickTime = 0L
            // lastClickTime is local to this bind call, so rebinding a recycled row starts a fresh
            // window.
            root.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: a tap at 10000 ms fires, one at 11500 ms is dropped (1500 < 2000), one
                // at 12000 ms fires.
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    onItemClick.invoke(badge)
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }

    // Holds the inflated item binding that onBindViewHolder fills.
    inner class BadgeViewHolder(val binding: ItemBadgeBinding) :
        RecyclerView.ViewHolder(binding.root)

}
