/*
 * Paged adapter where each row is a badge section: a title plus an inner RecyclerView whose badges
 * are shown by a BadgeAdapter. Every bind builds a fresh BadgeAdapter for that row and submits the
 * section's badges. Clicks from all rows pass through one lastClickTime, so a click soon after an
 * accepted click in any section is dropped before reaching onBadgeClick.
 */
package com.tortario.qanda.badge.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.badge.databinding.ItemBadgeSectionBinding
import com.tortario.qanda.badge.domain.entity.remote.Badge
import com.tortario.qanda.badge.domain.entity.remote.BadgeSection

class BadgeSectionPagingAdapter(
    private val onBadgeClick: (Badge) -> Unit,
) : PagingDataAdapter<BadgeSection, BadgeSectionPagingAdapter.BadgeSectionViewHolder>(
    object : DiffUtil.ItemCallback<BadgeSection>() {
        /**
         * Sections count as the same item when their badge lists are equal; areContentsTheSame
         * then decides whether a rebind is needed by comparing titles.
         */
        override fun areItemsTheSame(oldItem: BadgeSection, newItem: BadgeSection): Boolean {
            return oldItem.badges == newItem.badges
        }

        override fun areContentsTheSame(oldItem: BadgeSection, newItem: BadgeSection): Boolean {
            return oldItem.sectionTitle == newItem.sectionTitle
        }
    },
) {
    class BadgeSectionViewHolder(val binding: ItemBadgeSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    override fun onBindViewHolder(holder: BadgeSectionViewHolder, position: Int) {
        with(holder.binding) {
            // getItem may return null for a placeholder, in which case the inner list is cleared
            // and the title set empty.
            val item = getItem(position)
            val adapter = BadgeAdapter { badge ->
                // ignore clicks within 500 ms of the previous one
                val now = System.currentTimeMillis()
                // Example: after an accepted click at t=1000, a click at 1400 is dropped (400 <
                // 500) and one at 1500 is accepted. Because lastClickTime starts at 0, the first
                // click always passes.
                if (now - lastClickTime < 500) {
                    return@BadgeAdapter
                }
                lastClickTime = now
                onBadgeClick(badge)
            }

            badgeRecyclerView.adapter = adapter
            adapter.submitList(item?.badges)
            sectionTitle.text = item?.sectionTitle
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BadgeSectionViewHolder {
        val view = ItemBadgeSectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BadgeSectionViewHolder(view)
    }

    // Shared by every row's inner adapter, so throttling is across sections rather than per
    // section.
    private var lastClickTime: Long = 0L

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
