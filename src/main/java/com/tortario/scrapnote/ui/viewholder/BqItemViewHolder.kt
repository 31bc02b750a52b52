/*
 * Each bind builds a fresh image adapter, attaches it to the photo list and submits one Image per
 * entry URL. Position changes from that adapter go to the card click listener.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.scrapnote.model.CqBqViewItem
import com.tortario.qanda.domain.scrapnote.model.Image
import com.tortario.scrapnote.databinding.ViewholderScrapNoteBqBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteUserImageAdapter

class BqItemViewHolder(
    private val binding: ViewholderScrapNoteBqBinding,
    private val itemClickListener: ScrapNoteCardAdapter.ItemClickListener,
) : ScrapNoteCardViewHolder(binding) {

    private var imageAdapter: ScrapNoteUserImageAdapter? = null

    fun bind(cqItem: CqBqViewItem) {
        imageAdapter = ScrapNoteUserImageAdapter(
            { },
            itemClickListener::onPositionChanged,
            false,
        )
        binding.photoRecyclerView.apply {
            // The count check keeps a recycled holder from adding another spacing decoration on
            // every bind.
            if (itemDecorationCount == 0) addItemDecoration(
                SpaceDividerItemDecoration(
                    dipIntToPx(12).toInt(),
                    0,
                    10
                )
            )
        }.also { it.adapter = imageAdapter }

        imageAdapter?.submitList(cqItem.itemList.map {
            // requireNotNull throws if any entry lacks an image URL; the other Image fields stay
            // null.
            Image(null, requireNotNull(it.imageUrl), null, null)
        })
    }
}
