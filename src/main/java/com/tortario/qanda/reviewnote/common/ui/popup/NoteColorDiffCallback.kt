/*
 * Compares color entries by plain value equality, so equal IDs count as the same item with
 * unchanged content.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.recyclerview.widget.DiffUtil

class NoteColorDiffCallback : DiffUtil.ItemCallback<Int>() {
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }
}
