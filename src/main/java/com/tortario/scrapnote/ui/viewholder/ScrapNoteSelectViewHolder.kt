package com.tortario.scrapnote.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.selection.ItemDetailsLookup

sealed class ScrapNoteSelectViewHolder(
    open val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built once, but it reads the position and noteId on every call, so later noteId changes are
     * seen.
     */
    val itemDetails: ItemDetailsLookup.ItemDetails<Long> by lazy {
        object : ItemDetailsLookup.ItemDetails<Long>() {
            override fun getPosition(): Int = bindingAdapterPosition
            override fun getSelectionKey(): Long? = noteId
        }
    }

    /**
     * Stays 0 until assigned.
     */
    internal var noteId = 0L
}
