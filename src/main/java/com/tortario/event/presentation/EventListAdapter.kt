/*
 * Renders paged EventNotice rows, each with a banner, a title, a due date and a status label. Rows
 * are matched by id, and a row is rebound only when the notice no longer equals the old one. Each
 * holder forwards clicks to the adapter's callback. The status label is chosen by comparing the
 * due and start instants with the current instant: expired, starting later, or open.
 */
package com.tortario.event.presentation

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.domain.notice.model.EventNotice
import com.tortario.setting.R
import com.tortario.setting.databinding.ItemEventBinding
import androidx.appcompat.content.res.AppCompatResources
import java.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toLocalDateTime

/**
 * areItemsTheSame decides whether two notices are the same row; areContentsTheSame then uses
 * EventNotice equality to decide whether it must be redrawn.
 */
private val DIFF_ITEM_CALLBACK = object : DiffUtil.ItemCallback<EventNotice>() {
    override fun areContentsTheSame(oldItem: EventNotice, newItem: EventNotice): Boolean = oldItem == newItem
    override fun areItemsTheSame(oldItem: EventNotice, newItem: EventNotice): Boolean = oldItem.id == newItem.id
}

class EventListAdapter(private val onClicked: (EventNotice) -> Unit) :
    BasePagingAdapter<EventNotice, EventListAdapter.EventViewHolder>(DIFF_ITEM_CALLBACK) {

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself; parent is still
     * passed so layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder =
        EventViewHolder(
            binding = ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            context = parent.context,
            onClicked = { onClicked(it) }
        )

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // A null item at this position is skipped, so the holder keeps whatever it showed before.
        getItem(position)?.let { holder.bind(it) }
    }

    class EventViewHolder(
        private val binding: ItemEventBinding,
        private val context: Context,
        private val onClicked: (EventNotice) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val viewType = 0
        }

        fun bind(event: EventNotice) {
            // An event without a due date sets the click listener, banner and title, clears the date texts and returns.
            binding.root.setOnClickListener { onClicked(event) }
            // The same default banner serves as both placeholder and error image, so a missing or
            // failing banner URL still shows an image.
            val defaultBanner = AppCompatResources.getDrawable(
                binding.root.context,
                R.drawable.img_notice_event_banner_default
            )
            binding.bannerImage.loadImageWithDefaults(
                event.banner,
                placeholderDrawable = defaultBanner,
                errorDrawable = defaultBanner
            )
            binding.secondTextView.text = event.title
            val endAt = event.dueDate ?: run {
                binding.firstTextView.text = ""
                binding.thirdTextView.text = ""
                return
            }
            // The due date is formatted with day and year and inserted into event_date_format; a
            // null format result becomes an empty string.
            binding.firstTextView.text = String.format(
                context.getString(R.string.event_date_format),
                DateUtils.formatDateTime(
                    context, endAt.toEpochMilliseconds(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                ) ?: ""
            )
            val startAt = event.startdAt
            // Current moment taken from the UTC system clock.
            val currentDate = Clock.systemUTC().instant().toKotlinInstant()

            // Expiry is checked first, so an event past its due date reads as expired even if its
            // start lies in the future.
            val isExpired = endAt < currentDate
            when {
                isExpired -> {
                    binding.thirdTextView.isEnabled = false
                    binding.thirdTextView.setText(R.string.event_expired)
                }
                // A start still in the future disables the label. A missing start skips this
                // branch and falls to the open state.
                startAt != null && startAt > currentDate -> {
                    binding.thirdTextView.isEnabled = false
                    // Dates are compared in the device time zone: a start at 20:00 local time
                    // today shows "20:00", while a start tomorrow shows the generic format_event
                    // text.
                    val timeZone = TimeZone.currentSystemDefault()
                    // Starting later today shows the start time, otherwise a generic label.
                    if (startAt.toLocalDateTime(timeZone).date == currentDate.toLocalDateTime(timeZone).date) {
                        binding.thirdTextView.text = DateUtils.formatDateTime(
                            context,
                            startAt.toEpochMilliseconds(),
                            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR
                        )
                    } else {
                        binding.thirdTextView.setText(R.string.format_event)
                    }
                }
                else -> {
                    // Started and not yet due, or with no start set: the label is enabled and
                    // shows event_jump.
                    binding.thirdTextView.isEnabled = true
                    binding.thirdTextView.setText(R.string.event_jump)
                }
            }
        }
    }
}
