/*
 * Shows paged notices as list rows with a title and a localized date, and forwards row taps to an
 * optional callback. DIFF_ITEM_CALLBACK matches rows by id and then compares whole Notice values,
 * so the paging base adapter can update only the rows that changed. Each view holder keeps the
 * callback it was given when it was created, so a later change to clickCallback reaches only
 * holders created after that change.
 */
package com.tortario.notice.presentation

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.domain.notice.model.Notice
import com.tortario.setting.databinding.ItemNoticeSettingBinding

class NoticeAdapter(
    var clickCallback: NoticeCallBack?
) : BasePagingAdapter<Notice, NoticeAdapter.NoticeViewHolder>(DIFF_ITEM_CALLBACK) {

    // viewHolder 생성
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder {
        val binding = ItemNoticeSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return NoticeViewHolder(binding, parent.context, clickCallback)
    }

    // viewHolder에 데이터 바인딩
    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
        // checkNotNull throws IllegalStateException if the item at this position is null, rather
        // than binding an empty row.
        checkNotNull(getItem(position)).let { item -> // 포지션에 일치하는 데이터
            holder.binding.apply {
                tvNoticeTitle.text = item.title
                // Formats only the date and year from epoch milliseconds, leaving out the time of
                // day; the wording follows the device locale.
                tvDate.text = DateUtils.formatDateTime(
                    holder.context,
                    item.createdAt.toEpochMilliseconds(),
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                )
                root.setOnClickListener {
                    holder.clickCallback?.onNoticeClick(item)
                }
            }
        }
    }

    class NoticeViewHolder(
        val binding: ItemNoticeSettingBinding,
        val context: Context,
        val clickCallback: NoticeCallBack?
    ) : RecyclerView.ViewHolder(binding.root)

    // 리스트 아이템 클릭 등 이벤트 전달을 위한 interface
    interface NoticeCallBack {
        fun onNoticeClick(notice: Notice?)
    }
}

// Notice 리스트에서 변화가 생길 경우 diffUtils 이용해 처리
val DIFF_ITEM_CALLBACK = object : DiffUtil.ItemCallback<Notice>() {
    override fun areItemsTheSame(oldItem: Notice, newItem: Notice): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Notice, newItem: Notice): Boolean {
        return oldItem == newItem
    }
}
