/*
 * Feeds paged CoverItem rows to a RecyclerView, and every row gets the same dummy-note layout
 * whatever its view type. The diff callback compares whole items by equality for both identity and
 * content.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.scrapnote.databinding.ViewholderDummyNoteBinding
import com.tortario.scrapnote.ui.viewholder.NoteDummyViewHolder

class ScrapNoteOderDummyAdapter : PagingDataAdapter<CoverItem, RecyclerView.ViewHolder>(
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
        // The cast throws ClassCastException for any other holder type, which cannot occur because
        // onCreateViewHolder only creates NoteDummyViewHolder.
        holder as NoteDummyViewHolder
        val item = getItem(position)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Passing false for attachToParent leaves attaching the row view to the RecyclerView.
        val binding = ViewholderDummyNoteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return NoteDummyViewHolder(binding)
    }
}
