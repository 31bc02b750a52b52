/*
 * Lists notes in a RecyclerView, where each row shows a tinted color swatch, the note's display
 * name and an action label. Binding a row attaches a SaveNoteClickListener, so a tap on a saved
 * note sends its name to the move callback and a tap on an unsaved note sends it to the save
 * callback.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.reviewnote.common.model.NoteItem
import com.tortario.qanda.reviewnote.databinding.ItemReviewNoteBinding

internal class SaveNoteSelectionAdapter(
    private val onSaveSelected: (selectedNoteId: String) -> Unit,
    private val onMoveSelected: (selectedNoteId: String) -> Unit
) : ListAdapter<NoteItem, SaveNoteSelectionAdapter.SaveNoteSelectionViewHolder>(object : DiffUtil.ItemCallback<NoteItem>() {
    /**
     * Rows are matched by display name, so DiffUtil treats two notes that share one display name
     * as the same item.
     */
    override fun areItemsTheSame(oldItem: NoteItem, newItem: NoteItem): Boolean =
        oldItem.displayName == newItem.displayName

    override fun areContentsTheSame(oldItem: NoteItem, newItem: NoteItem): Boolean =
        oldItem == newItem
}) {
    internal class SaveNoteSelectionViewHolder(
        val binding: ItemReviewNoteBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SaveNoteSelectionViewHolder =
        SaveNoteSelectionViewHolder(
            ItemReviewNoteBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(
        holder: SaveNoteSelectionViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        with(holder.binding) {
            // Color.parseColor throws IllegalArgumentException when the note's color string is not
            // in a recognized color format, so color must hold a parseable value.
            ivColor.imageTintList = ColorStateList.valueOf(
                Color.parseColor(item.color)
            )
            tvNoteName.text = item.displayName
            tvAction.text = if (item.saved) "이동하기" else "저장"
            // Each bind creates a new listener that captures this row's item and replaces any
            // listener left from a recycled row; the callbacks receive name, not displayName.
            tvAction.setOnClickListener(
                SaveNoteClickListener(
                    noteItem = item,
                    onMove = {
                        onMoveSelected(item.name)
                    },
                    onSave = {
                        onSaveSelected(item.name)
                    }
                )
            )
        }
    }
}
