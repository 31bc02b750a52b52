package com.tortario.qanda.community.ui.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderNoticeBinding
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.domain.community.model.Notice
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.ScreenName

/**
 * Keeps the notice pager row with the logger and screen name that NoticePageChangeCallback uses
 * for exposure logs.
 */
class NoticeViewHolder(
    val binding: ViewholderNoticeBinding,
    val lifecycleOwner: LifecycleOwner,
    val viewLogger: ViewLogger,
    val screenName: ScreenName
) : RecyclerView.ViewHolder(binding.root) {
    internal var pageChangeCallback: NoticePageChangeCallback? = null
    private var lifecycleObserver: NoticeLifecycleObserver? = null

    /**
     * Puts the notices in an auto-scrolling pager. The page callback (the adapter unregisters it
     * when the row leaves the window) and the lifecycle observer are registered anew on each bind.
     */
    fun bind(notices: List<Notice>, listener: FeedEventListener) {
        val adapter = NoticePagerAdapter(notices, listener, viewLogger, screenName)
        binding.noticePager.adapter = adapter
        pageChangeCallback?.let { binding.noticePager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = NoticePageChangeCallback(this, adapter).also {
            binding.noticePager.registerOnPageChangeCallback(it)
        }
        // The screen's pause stops the auto scroll, its resume starts it again.
        lifecycleObserver?.let { lifecycleOwner.lifecycle.removeObserver(it) }
        lifecycleObserver = NoticeLifecycleObserver(adapter).also { lifecycleOwner.lifecycle.addObserver(it) }
        adapter.setItems(notices)
        adapter.startAutoScroll()
    }
}
