/*
 * Shows one section as a titled horizontal track list. Each holder builds a single
 * TrackListAdapter in init, while section is still null, so the adapter starts with no tracks.
 * bind then stores the section and pushes its tracks and title into that same adapter every time
 * the holder is reused.
 */
package com.tortario.punda.view.today.viewholder

import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.punda.databinding.TodayListHorizontalBinding
import com.tortario.punda.entity.TodaySection
import com.tortario.punda.entity.TodaySectionItem

class TodayListHorizontalHolder(
    val binding: TodayListHorizontalBinding,
    var trackClicked: (Int) -> Unit
) : BaseViewHolder(binding.root) {
    var section: TodaySection? = null

    init {
        binding.recyclerView.apply {
            adapter = TrackListAdapter(
                list = section?.trackConcept?.tracks,
                trackType = TrackListAdapter.TrackListType.HORIZONTAL
            ).apply {
                // The lambda reads the trackClicked property when a click happens, so assigning a
                // new trackClicked later changes what clicks call.
                onClick = {
                    trackClicked(it)
                }
            }
            (adapter as TrackListAdapter).applyDecoration(this)
        }
    }

    fun bind(data: TodaySectionItem) {
        this.section = data.trackSection

        binding.apply {
            (recyclerView.adapter as TrackListAdapter)
                .setItems(section?.trackConcept?.tracks)

            title.text = section?.trackConcept?.title
        }
    }
}
