/*
 * Shows one section as a titled vertical track list, with a "more" button and an optional divider.
 * The adapter is built once in init while section is null, so it starts empty. bind stores the
 * section, which both the list and the more button read, and pushes that section's tracks and
 * title. The caller decides through showDivider whether the divider line appears.
 */
package com.tortario.punda.view.today.viewholder

import android.view.View
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.punda.databinding.TodayListVerticalBinding
import com.tortario.punda.entity.TodaySection
import com.tortario.punda.entity.TodaySectionItem

class TodayListVerticalHolder(
    val binding: TodayListVerticalBinding,
    val trackClicked: (Int) -> Unit,
    val trackSectionMoreClicked: (TodaySection) -> Unit
) : BaseViewHolder(binding.root) {
    var section: TodaySection? = null

    init {
        binding.recyclerView.apply {
            adapter = TrackListAdapter(
                list = section?.trackConcept?.tracks,
                trackType = TrackListAdapter.TrackListType.VERTICAL
            ).apply {
                onClick = {
                    trackClicked(it)
                }
            }
            (adapter as TrackListAdapter).applyDecoration(this)
        }

        // section is read at click time, so a tap before the first bind, or for an item whose
        // trackSection is null, calls nothing.
        binding.sectionMore.setOnClickListener {
            section?.let {
                trackSectionMoreClicked(it)
            }
        }
    }

    fun bind(data: TodaySectionItem, showDivider: Boolean) {
        this.section = data.trackSection

        binding.apply {
            (recyclerView.adapter as TrackListAdapter)
                .setItems(section?.trackConcept?.tracks)

            title.text = section?.trackConcept?.title
            // GONE rather than INVISIBLE, so a hidden divider takes up no space in the row.
            divider.visibility = if (showDivider) View.VISIBLE else View.GONE
        }
    }
}
