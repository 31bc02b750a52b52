/*
 * Sealed base for add/modify list holders, exposing their binding and its root view.
 */
package com.tortario.scrapnote.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

sealed class ScrapNoteAddModifyViewHolder(
    open val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root)
