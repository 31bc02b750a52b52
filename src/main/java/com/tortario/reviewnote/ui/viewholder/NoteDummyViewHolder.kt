/*
 * Wraps the inflated dummy note layout's root view and has no binding logic.
 */
package com.tortario.reviewnote.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.tortario.reviewnote.databinding.ViewholderDummyNoteBinding

class NoteDummyViewHolder(binding: ViewholderDummyNoteBinding) :
    RecyclerView.ViewHolder(binding.root)
