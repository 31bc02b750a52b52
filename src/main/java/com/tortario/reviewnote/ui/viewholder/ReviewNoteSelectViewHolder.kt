/*
 * Base holder for selectable rows that supplies ItemDetails, keyed by a Long, for the RecyclerView
 * selection library.
 */
package com.tortario.reviewnote.ui.viewholder

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class ReviewNoteSelectViewHolder(open val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Set this while binding; until then the selection key is 0.
     */
    var itemKey: Long = 0L

    val itemDetails: ItemDetailsLookup.ItemDetails<Long> by lazy {
        object : ItemDetailsLookup.ItemDetails<Long>() {
            /**
             * Position and key are read on each call, so the one lazily built object stays correct
             * after the holder is rebound.
             */
            override fun getPosition() = bindingAdapterPosition
            override fun getSelectionKey(): Long = itemKey
        }
    }
}
