/*
 * Shows a paging load placeholder whose shimmer style follows the load state type, chosen once at
 * construction.
 */
package com.tortario.scrapnote.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.scrapnote.databinding.ShimmerNotePagingHolderBinding
import com.tortario.scrapnote.ui.adapter.NoteLoadStateType

class PagingLoadViewHolder(
    val binding: ShimmerNotePagingHolderBinding,
    noteLoadStateType: NoteLoadStateType
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // CARD shows only the card shimmer and NOTE only the note shimmer; any other type leaves
        // both visibilities as the layout inflated them.
        when (noteLoadStateType) {
            NoteLoadStateType.CARD -> {
                binding.cardShimmer.visibility = View.VISIBLE
                binding.noteShimmer.visibility = View.GONE
            }
            NoteLoadStateType.NOTE -> {
                binding.cardShimmer.visibility = View.GONE
                binding.noteShimmer.visibility = View.VISIBLE
            }
            else -> {}
        }
    }
}
