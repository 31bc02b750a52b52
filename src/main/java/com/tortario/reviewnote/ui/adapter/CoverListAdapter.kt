/*
 * Shows the selectable note covers, binding each cover with the cached note title and marking the
 * cover whose id matches the cached selection. A String payload updates only the title text and a
 * Long payload only the selection mark, which avoids a full rebind. A tap reports the cover's id
 * to the event listener.
 */
package com.tortario.reviewnote.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.domain.reviewNote.model.CoverList
import com.tortario.reviewnote.databinding.ViewholderReviewNoteCoverBinding
import com.tortario.reviewnote.ui.fragment.setting.NoteSettingCache
import com.tortario.reviewnote.ui.viewholder.NoteCoverViewHolder

class CoverListAdapter(
    val eventListener: ReviewNoteAddModifyAdapter.EventListener,
    val noteSettingCache: NoteSettingCache
) : ListAdapter<CoverList.Cover, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<CoverList.Cover>() {
        override fun areItemsTheSame(
            oldItem: CoverList.Cover,
            newItem: CoverList.Cover
        ): Boolean {
            // Items are matched by full equality, so a cover whose fields change is diffed as a
            // removal plus an insertion rather than as an update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: CoverList.Cover,
            newItem: CoverList.Cover
        ): Boolean {
            return oldItem == newItem
        }
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewholderReviewNoteCoverBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return NoteCoverViewHolder(binding, null)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val viewHolder = holder as NoteCoverViewHolder
        viewHolder.bind(noteSettingCache.title, item.image.url)
        // With selectedItem 5, only the cover whose id is 5 is drawn as selected.
        viewHolder.binding2.noteCover.setSelectedType(item.id == noteSettingCache.selectedItem)
        holder.itemView.setOnClickListener {
            eventListener.onCoverSelected(item.id)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as NoteCoverViewHolder
        if (payloads.isEmpty()) {
            // With no payloads the base implementation falls back to the two-argument bind, which
            // redoes the title, image, selection mark and click listener.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A String payload carries a new title, a Long payload the selected cover id
            if (payloads[0] is String) {
                viewHolder.binding2.noteCover.title.setText(payloads[0] as String)
            }
            if (payloads[0] is Long) {
                // For payload 7L each cover compares its own id with 7, so one pass clears the old
                // selection and sets the new one.
                viewHolder.binding2.noteCover.setSelectedType(payloads[0] as Long == getItem(position).id)
            }
        }
    }
}
