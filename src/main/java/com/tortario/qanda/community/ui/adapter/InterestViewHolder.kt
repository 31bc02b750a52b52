/*
 * Feed row holding a nested list of interests; the holder owns one InterestsAdapter built with the
 * feed listener and tracker.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.community.databinding.ViewholderMyInterestBinding
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.community.ui.widget.HorizontalDividerItemDecoration
import com.tortario.qanda.log.tracker.Tracker

class InterestViewHolder(
    private val binding: ViewholderMyInterestBinding,
    private val listener: FeedEventListener,
    private val lifecycleOwner: LifecycleOwner,
    private val tracker: Tracker
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Runs once per holder, so the 8dp spacing decoration and the adapter are not added again when
     * the row is rebound.
     */
    init {
        with(binding.interestRecycler) {
            addItemDecoration(HorizontalDividerItemDecoration(
                spacing = dpToPx(8)
            ))
            adapter = InterestsAdapter(listener, tracker)
        }
    }

    companion object {
        const val viewType = 0
    }
}
