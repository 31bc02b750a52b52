/*
 * Holds a solution image item's binding along with the remove and click callbacks given at
 * construction, and exposes them as fields for the code that binds the item.
 */
package com.tortario.reviewnote.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.domain.reviewNote.model.Image
import com.tortario.reviewnote.databinding.ItemSolutionImageBinding

class CardSolutionImageViewHolder(
    onRemove: (Image) -> Unit,
    onClick: (Int) -> Unit,
    val binding: ItemSolutionImageBinding
) : RecyclerView.ViewHolder(binding.root) {

    val removeCallback: (Image) -> Unit = onRemove
    val clickCallback: (Int) -> Unit = onClick

    companion object {
        const val INITIAL_POSITION = 0
    }
}
