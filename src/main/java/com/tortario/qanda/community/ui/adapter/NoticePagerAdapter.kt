/*
 * Adapter for the notice banner pager, built on AutoScrollViewPager with a diff callback that
 * matches notices by postId and compares them by equality. Each page shows its notice's title and
 * content. When there is more than one item, it also shows a counter of the current notice over
 * the total. Positions can exceed the list size, and the modulo folds them back. A tap on a page
 * goes to a NoticeBannerClickListener given this adapter and the position.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderNoticeItemBinding
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.domain.community.model.Notice
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.qna.home.ui.AutoScrollViewPager

class NoticePagerAdapter(
    list: List<Notice>,
    val listener: FeedEventListener,
    val viewLogger: ViewLogger,
    val screenName: ScreenName
) : AutoScrollViewPager<Notice, RecyclerView.ViewHolder>(list, object : DiffUtil.ItemCallback<Notice>() {
    override fun areContentsTheSame(oldItem: Notice, newItem: Notice): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: Notice, newItem: Notice): Boolean =
        oldItem.postId == newItem.postId
}) {
    companion object {
        const val initialPage = 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only returns NoticePagerViewHolder.
        val binding = (holder as NoticePagerViewHolder).binding
        if (itemCount != 1) {
            binding.txtTotalPage.text = " / ${items.size}"
            // For example, position 4 with 3 notices shows "2" followed by " / 3".
            binding.txtCurrentPage.text =
                (position % items.size + 1).toString()
        } else {
            binding.txtCurrentPage.visibility = View.GONE
            binding.txtTotalPage.visibility = View.GONE
        }

        // getItem maps a wrapped position back to a notice, like the counter above.
        binding.txtTitle.text = getItem(position).title
        binding.txtContent.text = getItem(position).content
        binding.root.setOnClickListener(NoticeBannerClickListener(this, position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ViewholderNoticeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return NoticePagerViewHolder(binding)
    }
}
