package com.tortario.punda.view.today.viewholder

import android.view.View
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import databinding.TodayListVerticalBinding
import model.TodaySection
import model.TodaySectionItem

class TodayListVerticalHolder(
    val binding: TodayListVerticalBinding,
    val trackClicked: (Int) -> Unit,
    val trackSectionMoreClicked: (TodaySection) -> Unit
) : BaseViewHolder(binding.root) {
    var section: TodaySection? = null

    init {
        binding.recyclerView.apply {
            // section is always null during init, so the adapter has no tracks until bind calls
            // setItems.
            adapter = TrackListAdapter(
                list = section?.content?.tracks,
                type = TrackListAdapter.TrackListType.VERTICAL
            ).apply {
                setOnClick {
                    trackClicked(it)
                }
            }
            (adapter as TrackListAdapter).applyDecoration(this)
        }

        // Clicks before the first bind do nothing, since section is still null.
        binding.sectionMore.setOnClickListener {
            section?.let {
                trackSectionMoreClicked(it)
            }
        }
    }

    fun bind(data: TodaySectionItem, showDivider: Boolean) {
        this.section = data.section

        binding.apply {
            (recyclerView.adapter as TrackListAdapter)
                .setItems(section?.content?.tracks)

            title.text = section?.content?.title
            // GONE rather than INVISIBLE, so a hidden divider takes no space.
            divider.visibility = if (showDivider) View.VISIBLE else View.GONE
        }
    }
}
