/*
 * Shows a list of color resource IDs as tinted swatches and tracks one selected position. Each
 * bind shows the selection and check marks only on the row whose position equals selectedPosition.
 * A click stores the clicked position and rebinds every row.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.reviewnote.databinding.ItemNoteColorBinding

class NoteColorAdapter protected constructor() :
    ListAdapter<Int, NoteColorAdapter.NoteColorViewHolder>(NoteColorDiffCallback()) {
    /**
     * Starts at 0, so the first color shows as selected until a click changes it.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(holder: NoteColorViewHolder, position: Int) {
        holder.bind(
            getItem(position),
            selectedPosition
        ) {
            selectedPosition = it
            // Rebinding all rows is what hides the marks on the previously selected row.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NoteColorViewHolder(
            ItemNoteColorBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
        )

    class NoteColorViewHolder(val binding: ItemNoteColorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(noteColor: Int, selectedPosition: Int, click: (Int) -> Unit) {

            // noteColor is resolved as a color resource ID, not applied as a raw color value.
            binding.ivColor.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, noteColor))
            binding.ivSelected.visibility = if(selectedPosition == this.absoluteAdapterPosition) View.VISIBLE else View.GONE
            binding.ivCheck.visibility = if(selectedPosition == this.absoluteAdapterPosition) View.VISIBLE else View.GONE
            binding.root.setOnClickListener {
                click(layoutPosition)
            }
        }
    }
}
