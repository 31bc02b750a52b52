package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderNoticeBinding
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.ScreenName

/**
 * Keeps the notice pager row with the logger and screen name that NoticePageChangeCallback uses
 * for exposure logs.
 */
class NoticeViewHolder(
    val binding: ViewholderNoticeBinding,
    val lifecycleOwner: r5.j,
    val viewLogger: ViewLogger,
    val screenName: ScreenName
) : RecyclerView.ViewHolder(binding.root) {
    private var pageChangeCallback: NoticePageChangeCallback? = null
}
