/*
 * Sets the diff rules for the add/modify screen's items, so two items count as the same item only
 * when they are entirely equal.
 */
package com.tortario.reviewnote.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.tortario.qanda.domain.reviewNote.model.NoteAddModifyItem

class NoteAddModifyItemDiffCallback : DiffUtil.ItemCallback<NoteAddModifyItem>() {

    override fun areItemsTheSame(
        oldItem: NoteAddModifyItem,
        newItem: NoteAddModifyItem
    ): Boolean {
        // Because identity is full equality, DiffUtil never reports a change to an item as a
        // content change.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: NoteAddModifyItem,
        newItem: NoteAddModifyItem
    ): Boolean {
        return oldItem == newItem
    }
}
