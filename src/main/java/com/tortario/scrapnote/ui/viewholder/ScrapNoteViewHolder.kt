/*
 * Sealed base for the paging card list holders, exposing their binding.
 */
package com.tortario.scrapnote.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

sealed class ScrapNoteViewHolder(
    open val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root)
