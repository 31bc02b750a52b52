/*
 * Holds one fixed-reason row, along with the selection callback that the adapter attaches to its
 * click.
 */
package com.tortario.search.presentation.view.feedback

import androidx.recyclerview.widget.RecyclerView
import com.tortario.search.databinding.FeedbackReasonItemBinding

class ReasonItemViewHolder(val binding: FeedbackReasonItemBinding, val onSelected: (Int) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
