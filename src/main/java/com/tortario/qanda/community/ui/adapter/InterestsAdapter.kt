/*
 * Shows interest topics as tappable labels and sends each tap to the feed listener with the topic
 * it belongs to. The list diff and a bare holder feed the bind step, which sets the label text and
 * click handling.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.community.databinding.ViewholderInterestBinding
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.domain.community.model.TopicSubject
import com.tortario.qanda.log.tracker.Tracker

class InterestsAdapter(
    private val eventListener: FeedEventListener,
    private val tracker: Tracker
) : ListAdapter<TopicSubject, InterestsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<TopicSubject>() {
        /**
         * Identity and content are both plain equality, so a topic whose fields change is treated
         * as a different item: it is removed and inserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: TopicSubject, newItem: TopicSubject): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: TopicSubject, newItem: TopicSubject): Boolean =
            oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewholderInterestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, tracker)
    }

    // The click listener is set again on every bind, and each one captures this position's item,
    // so a recycled holder reports the topic it currently shows rather than an earlier one.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.binding.labelText.text = currentItem.subject
        holder.binding.labelText.setOnClickListener {
            eventListener.onClickInterest(currentItem)
        }
    }

    class ViewHolder(
        val binding: ViewholderInterestBinding,
        private val tracker: Tracker
    ) : RecyclerView.ViewHolder(binding.root)
}
