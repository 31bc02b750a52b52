/*
 * Turns Report items into list rows and reports row taps through the onClick given at
 * construction. DiffUtil treats rows with equal ids as the same item and redraws one when Report's
 * equals finds a difference. Each ViewHolder fills in the category, the formatted creation date
 * and a status badge. The badge's text, color and background come from ReportStatus, which maps
 * the numeric status code. A tap hands the report's chat websocket url to onClick.
 */
package com.tortario.report.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tortario.qanda.domain.report.model.Report
import com.tortario.setting.R
import com.tortario.setting.databinding.ItemMyReportBinding
import androidx.recyclerview.widget.RecyclerView
import app.modules.format.DateFormatter

class MyReportRecyclerViewAdapter(
    var onClick: (webSocketUrl: String) -> Unit
) : ListAdapter<Report, MyReportRecyclerViewAdapter.ViewHolder>(

    object : DiffUtil.ItemCallback<Report>() {
        override fun areItemsTheSame(oldItem: Report, newItem: Report): Boolean {
            // Matching ids let the list animate a change in place instead of a removal plus an
            // insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Report, newItem: Report): Boolean {
            return oldItem == newItem
        }
    }

) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // Each holder copies onClick when it is created, so assigning a new onClick later does not
    // reach holders that already exist.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemMyReportBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            parent.context,
            onClick
        )
    }

    class ViewHolder(
        val binding: ItemMyReportBinding,
        val context: Context,
        val onClick: (webSocketUrl: String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(report: Report) {
            // The listener is set again on every bind so that a recycled row reports its current
            // report, not the one it showed earlier.
            binding.reportLayout.setOnClickListener {
                onItemClicked(this, report, it)
            }

            // A null category sets null text, which leaves the row's category label blank.
            binding.categoryText.text = report.category?.title
            binding.dateText.text = DateFormatter.formatDate(context, report.createdAt)

            // For example, code 3 gives DONE, and codes 0, 1 or 7 all give READY.
            val status = ReportStatus.fromCode(report.status)
            binding.statusText.text = context.getString(status.text)
            binding.statusText.setTextColor(context.resources.getColor(status.textColor))
            binding.statusText.setBackgroundResource(status.backgroundResource)
        }

        companion object {
            /**
             * Calls the holder's own onClick copy, so the tap goes to the lambda the holder got
             * when it was created.
             */
            private fun onItemClicked(viewHolder: ViewHolder, report: Report, view: View) {
                viewHolder.onClick(report.chatRoomInfo.websocketUrl)
            }
        }
    }

    // Each constant pairs a label string, a text color and a background drawable, which bind
    // applies together.
    enum class ReportStatus(
        @StringRes var text: Int,
        @ColorRes var textColor: Int,
        @DrawableRes var backgroundResource: Int
    ) {

        READY(R.string.report_status_ready, R.color.report_status_ready_text, R.drawable.bg_report_status_ready),
        PROCEED(R.string.report_status_proceed, R.color.report_status_proceed_text, R.drawable.bg_report_status_proceed),
        DONE(R.string.report_status_done, R.color.report_status_done_text, R.drawable.bg_report_status_done);

        companion object {
            // Unknown status codes fall back to READY
            fun fromCode(code: Int): ReportStatus {
                return when (code) {
                    2 -> PROCEED
                    3 -> DONE
                    else -> READY
                }
            }
        }
    }
}
