/*
 * Handles a tap on a date header by flipping its checkbox and selecting or deselecting all of that
 * header's child history ids together, then reporting the header's position.
 */
package com.tortario.qanda.history

import android.view.View

class HeaderClickListener(
    private val viewHolder: HistoryListAdapter.HeaderViewHolder,
    private val selectedIds: MutableSet<Long>,
    private val childItemIds: List<Long>,
    private val onItemClick: (Int) -> Unit
    ) : View.OnClickListener{

    override fun onClick(view: View) {
        if (viewHolder.binding.checkbox.isChecked) {
            viewHolder.binding.checkbox.isChecked = false
            // Set operations leave ids that are already absent or present unchanged, so no
            // duplicates arise.
            selectedIds.removeAll(childItemIds)
        } else {
            viewHolder.binding.checkbox.isChecked = true
            selectedIds.addAll(childItemIds)
        }

        onItemClick(viewHolder.bindingAdapterPosition)
    }
}
