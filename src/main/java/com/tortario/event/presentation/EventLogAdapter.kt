/*
 * Shows a paged list of event application logs as clickable cards in a RecyclerView. The adapter
 * inflates one EventViewHolder per item view. On bind, it takes the log at that position from the
 * paging base class and passes it to bindEvent. bindEvent fills the banner, title, date and status
 * text, and routes clicks to the callback given to the adapter. A file-level diff callback handles
 * item comparison.
 */
package com.tortario.event.presentation

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.domain.notice.model.EventAcceptCondition
import com.tortario.qanda.domain.notice.model.EventApplyLog
import com.tortario.setting.R
import com.tortario.setting.databinding.ItemEventBinding

class EventLogAdapter(
    private val onClicked: (EventApplyLog) -> Unit
) : BasePagingAdapter<EventApplyLog, ViewHolder>(DIFF_ITEM_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = EventViewHolder(
            binding = ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            context = parent.context,
            onClicked = onClicked
        )
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item makes the method return early, so the holder keeps whatever it showed
        // before.
        val item = getItem(position) ?: return
        (holder as EventViewHolder).bindEvent(item)
    }

    class EventViewHolder(
        private val binding: ItemEventBinding,
        val context: Context,
        private val onClicked: (EventApplyLog) -> Unit
    ) : ViewHolder(binding.root) {

        fun bindEvent(log: EventApplyLog) = with(binding) {
            // The listener is replaced on every bind, so a recycled view reports the log it
            // currently shows, not an earlier one.
            root.setOnClickListener {
                onClicked(log)
            }

            // The same drawable serves as placeholder and error image, so a banner that is missing
            // or fails to load shows the default card.
            val placeHolder = AppCompatResources.getDrawable(root.context, R.drawable.ic_default_card)
            bannerImage.loadImageWithDefaults(
                model = log.event.banner,
                placeholderDrawable = placeHolder,
                errorDrawable = placeHolder
            )

            secondTextView.text = log.event.title
            // The creation time is formatted as a date with year and inserted into the
            // event_date_format string.
            firstTextView.text = String.format(
                context.getString(R.string.event_date_format),
                DateUtils.formatDateTime(
                    context,
                    log.createdAt.toEpochMilliseconds(),
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                )
            )
            // Only the WINNING condition enables this view; every other condition, including a
            // null one, leaves it disabled.
            thirdTextView.isEnabled = log.acceptCondition == EventAcceptCondition.WINNING
            // A non-empty status_text overrides the condition label; a null or empty one falls
            // through to the label chosen from the condition.
            if (!TextUtils.isEmpty(log.status_text))
                thirdTextView.text = log.status_text
            else {
                // Conditions other than the three listed, including null, get an empty label.
                thirdTextView.text = when (log.acceptCondition) {
                    EventAcceptCondition.PROGRESS -> {
                        context.getString(R.string.progress)
                    }
                    EventAcceptCondition.CLOSED -> {
                        context.getString(R.string.closed)
                    }
                    EventAcceptCondition.WINNING -> {
                        context.getString(R.string.win)
                    }
                    else -> ""
                }
            }
        }

        companion object {
            const val ITEM_VIEW_TYPE = 0
        }
    }
}

/**
 * Every EventLogAdapter instance passes this single file-level callback to its paging base class.
 */
private val DIFF_ITEM_CALLBACK = object : ItemCallback<EventApplyLog>() {
    override fun areItemsTheSame(
        oldItem: EventApplyLog,
        newItem: EventApplyLog
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: EventApplyLog,
        newItem: EventApplyLog
    ): Boolean {
        return oldItem.id == newItem.id
    }
}
