/*
 * Logs an exposure event for a notice page when it is selected while the pager is not idle and the
 * position is valid.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class NoticePageChangeCallback(
    private val holder: NoticeViewHolder,
    private val adapter: NoticePagerAdapter
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // ui_expose
        if (holder.binding.noticePager.scrollState != ViewPager2.SCROLL_STATE_IDLE && position != RecyclerView.NO_POSITION) {
            holder.viewLogger.logExpose(
                screenName = holder.screenName,
                screenComponentName = "notification",
                "notification_id" to adapter.getItem(position).postId,
                "notification_index" to position % adapter.items.size + 1,
                "max_notification_index" to adapter.items.size
            )
        }
    }
}
