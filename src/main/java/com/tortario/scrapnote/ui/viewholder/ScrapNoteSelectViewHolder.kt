package com.tortario.scrapnote.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import i6.s_2

sealed class ScrapNoteSelectViewHolder(
    open val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built once, but it reads the position and itemId on every call, so later itemId changes are
     * seen.
     */
    val itemDetails: s_2.a_2 by lazy {
        object : s_2.a_2() {
            override fun a(): Int = bindingAdapterPosition
            override fun b(): Long? = itemId
        }
    }

    /**
     * Stays 0 until assigned.
     */
    internal var itemId = 0L
}
