/*
 * Shows a CqBqViewItem as a two-column grid of user images. Each bind builds a fresh image adapter
 * whose toggle taps send the tapped position to the card listener's onSubReasonSelected, then
 * feeds that adapter one Image per item, built from the item's imageUrl.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.reviewNote.model.CqBqViewItem
import com.tortario.qanda.domain.reviewNote.model.Image
import com.tortario.reviewnote.databinding.ViewholderReviewNoteBqBinding
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteUserImageAdapter

class BqItemViewHolder(
    val binding: ViewholderReviewNoteBqBinding,
    val itemClickListener: ReviewNoteCardAdapter.ItemClickListener
) : ReviewNoteCardViewHolder(binding) {

    private var userImageAdapter: ReviewNoteUserImageAdapter? = null

    fun bind(item: CqBqViewItem) {
        userImageAdapter = ReviewNoteUserImageAdapter(
            onClick = { },
            toggleClick = { position: Int ->
                itemClickListener.onSubReasonSelected(position)
            },
            isNightMode = false
        )
        // Item decorations stack, so the 12dp two-span spacing is added only when none exists yet;
        // a recycled holder rebinding skips it.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                SpaceDividerItemDecoration(
                    space = 12.dpToPx().toInt(),
                    divider = 0,
                    spanCount = 2
                )
            )
        }
        binding.recyclerView.adapter = userImageAdapter
        userImageAdapter?.submitList(item.items.map {
            // requireNotNull throws IllegalArgumentException if any item has a null imageUrl, so
            // every entry must carry one.
            Image(null, requireNotNull(it.imageUrl), null, null)
        })
    }

}
