/*
 * Shows a paging-load shimmer row whose look is set once, at construction, from the load-state
 * type: CARD shows only the card shimmer and NOTE shows only the note shimmer.
 */
package com.tortario.reviewnote.ui.viewholder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.reviewnote.databinding.ShimmerNotePagingHolderBinding
import com.tortario.reviewnote.ui.adapter.NoteLoadStateType

class PagingLoadViewHolder(val binding: ShimmerNotePagingHolderBinding, noteLoadStateType: NoteLoadStateType): RecyclerView.ViewHolder(binding.root) {
    init {
        when (noteLoadStateType) {
            NoteLoadStateType.CARD -> {
                binding.cardShimmer.isVisible = true
                binding.noteShimmer.isVisible = false
            }
            NoteLoadStateType.NOTE -> {
                binding.cardShimmer.isVisible = false
                binding.noteShimmer.isVisible = true
            }
            else -> {}
        }
    }

    companion object {
        const val viewType = 0
    }
}
