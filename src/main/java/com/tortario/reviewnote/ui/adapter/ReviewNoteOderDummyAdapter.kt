/*
 * Paging adapter that fills each row with the dummy note layout. The CoverItem at each position is
 * fetched on bind, but none of its data is written to the view, so every row looks the same.
 */
package com.tortario.reviewnote.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.reviewnote.databinding.ViewholderDummyNoteBinding
import com.tortario.reviewnote.ui.viewholder.NoteDummyViewHolder

/**
 * Items are compared with equals in both checks, so a changed item is treated as a different item.
 */
class ReviewNoteOderDummyAdapter() : PagingDataAdapter<CoverItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<CoverItem>() {
        override fun areItemsTheSame(oldItem: CoverItem, newItem: CoverItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CoverItem, newItem: CoverItem): Boolean {
            return oldItem == newItem
        }
    }
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NoteDummyViewHolder
        val item = getItem(position)
    }

    // There is only one view type here, so this always creates a NoteDummyViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NoteDummyViewHolder(
            ViewholderDummyNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
