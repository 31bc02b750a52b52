/*
 * Add/modify holder for the cover list; adapter stays null until its owner assigns a
 * CoverListAdapter.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.scrapnote.databinding.ViewholderScrapNoteCoverListBinding
import com.tortario.scrapnote.ui.adapter.CoverListAdapter

class NoteListViewHolder(
    override val binding: ViewholderScrapNoteCoverListBinding
) : ScrapNoteAddModifyViewHolder(binding) {
    var adapter: CoverListAdapter? = null
}
