/*
 * Base holder for card-list rows. It exposes the binding as an open property that subclasses
 * narrow.
 */
package com.tortario.reviewnote.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class ReviewNoteViewHolder(open val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root)
