/*
 * Wraps a placeholder note layout as a plain holder with no binding logic.
 */
package com.tortario.scrapnote.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.tortario.scrapnote.databinding.ViewholderDummyNoteBinding

class NoteDummyViewHolder(
    binding: ViewholderDummyNoteBinding
) : RecyclerView.ViewHolder(binding.root)
