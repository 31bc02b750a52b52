/*
 * Holds a cover list row in the add/modify list and keeps a CoverListAdapter reference that stays
 * null until a caller assigns one.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.reviewnote.databinding.ViewholderReviewNoteCoverListBinding
import com.tortario.reviewnote.ui.adapter.CoverListAdapter

class NoteListViewHolder(
    override val binding: ViewholderReviewNoteCoverListBinding
) : ReviewNoteAddModifyViewHolder(binding) {
    var adapter : CoverListAdapter? = null
}
