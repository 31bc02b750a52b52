/*
 * Shows note covers in a list, each bound with the cached note title and its image URL, and
 * highlighted when its id equals the cache's selected item. Clicking a cover reports its id to the
 * event listener. Partial rebinds take a payload: a String replaces the shown title and a Long is
 * compared with the item id to set the highlight, so title edits and cover selection refresh
 * without a full rebind.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.domain.scrapnote.model.CoverList
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCoverBinding
import com.tortario.scrapnote.ui.fragment.setting.NoteSettingCache
import com.tortario.scrapnote.ui.viewholder.NoteCoverViewHolder

class CoverListAdapter(
    val eventListener: ScrapNoteAddModifyAdapter.EventListener,
    val cache: NoteSettingCache
) : ListAdapter<CoverList.Cover, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<CoverList.Cover>() {
        /**
         * Items are matched by full equality, so any changed field makes DiffUtil treat the cover
         * as removed and reinserted rather than changed.
         */
        override fun areItemsTheSame(
            oldItem: CoverList.Cover,
            newItem: CoverList.Cover
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: CoverList.Cover,
            newItem: CoverList.Cover
        ): Boolean = oldItem == newItem

    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ViewholderScrapNoteCoverBinding.inflate(LayoutInflater.from(parent.context), parent)

        return NoteCoverViewHolder(binding, null)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as NoteCoverViewHolder

        val item = getItem(position)

        h.bind(cache.title, item.image.imageUrl)
        h.binding.secondNoteView.setHighlighted(item.id == cache.selectedItem)

        h.itemView.setOnClickListener { eventListener.onCoverSelected(item.id) }

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val h = holder as NoteCoverViewHolder
        if (payloads.isEmpty()) {
            super.onBindViewHolder(h, position, payloads)
        } else {
            if (payloads[0] is String) {
                (payloads[0] as String).let {
                    h.binding.secondNoteView.title.text = it
                }
            }

            if (payloads[0] is Long) {
                // For example, a payload of 5L highlights only the cover whose id is 5 and clears
                // the highlight on every other cover.
                val b = payloads[0] == getItem(position).id
                h.binding.secondNoteView.setHighlighted(b)
            }

        }

    }
}
