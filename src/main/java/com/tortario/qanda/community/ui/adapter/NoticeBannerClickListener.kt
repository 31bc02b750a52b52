/*
 * Logs a notice banner click, then passes the banner's post id to the adapter's URL-click
 * listener.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View

class NoticeBannerClickListener(
    private val adapter: NoticePagerAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val item = adapter.getItem(position)
        // The logged index wraps by item count and starts at 1: position 4 with 3 items logs 2 of
        // 3.
        adapter.viewLogger.logClick(adapter.screenName, "notification",
            "notification_id" to item.postId,
            "notification_index" to position % adapter.items.size + 1,
            "max_notification_index" to adapter.items.size
        )
        adapter.listener.onUrlClick(item.postId)
    }
}
