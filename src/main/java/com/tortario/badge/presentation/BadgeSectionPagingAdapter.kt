/*
 * Displays paged badge sections, each as a title above a nested badge list, and forwards badge
 * taps to the callback. Sections are matched by name and rebound when their badge lists differ. A
 * tap passes two throttles: the nested adapter's two-second guard per row, then a 500 ms guard
 * shared by all sections here.
 */
package com.tortario.badge.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemBadgeSectionBinding
import entity.Badge
import entity.BadgeSection

class BadgeSectionPagingAdapter(
    private val badgeClicked: (Badge) -> Unit
) : PagingDataAdapter<BadgeSection, BadgeSectionPagingAdapter.SectionViewHolder>(
    object : DiffUtil.ItemCallback<BadgeSection>() {
        override fun areItemsTheSame(
            oldItem: BadgeSection,
            newItem: BadgeSection
        ): Boolean =
            oldItem.name == newItem.name

        override fun areContentsTheSame(
            oldItem: BadgeSection,
            newItem: BadgeSection
        ): Boolean =
            oldItem.badges == newItem.badges

    }
) {

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind {
            val data = getItem(position)
            // A new nested adapter is built on every bind, so the inner list is diffed from empty
            // each time.
            val badgeAdapter = BadgeAdapter { if (!isRapidClick()) badgeClicked(it) }
            recyclerView.run {
                s0()
                adapter = badgeAdapter
                // A null section, such as a paging placeholder, submits null, leaving the inner
                // list empty and the title blank.
                badgeAdapter.submitList(data?.badges)
            }
            title.text = data?.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionViewHolder(
            ItemBadgeSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    private var lastClickTime: Long = 0

    // True when under 500 ms have passed since the last accepted tap; otherwise the current time
    // is recorded and false returned. Example: taps at 1000 and 1300 ms, the second is rejected
    // and the timer stays at 1000.
    private fun isRapidClick(): Boolean {
        val now = System.currentTimeMillis()
        val rapidClick = now - lastClickTime >= 500L
        if (rapidClick) lastClickTime = now
        return !rapidClick
    }

    class SectionViewHolder(private val binding: ItemBadgeSectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(bind: ItemBadgeSectionBinding.() -> Unit) {
            bind(binding)
        }
    }

    companion object
}
