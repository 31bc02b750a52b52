/*
 * Base holder for add/modify list rows. It exposes the binding as an open property that subclasses
 * narrow.
 */
package com.tortario.reviewnote.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class ReviewNoteAddModifyViewHolder(open val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root)
