package com.tortario.qanda.history

import android.view.View

class HeaderClickListener(
    private val viewHolder: HistoryListAdapter.HeaderViewHolder,
    private val selectedIds: MutableSet<Any>,
    private val childItemIds: List<Any>,
    private val onItemClick: (Int) -> Unit
    ) : View.OnClickListener{

    override fun onClick(view: View) {
        // Reads the state before the click, then sets it by hand; every child id follows the
        // header's new state.
        if (viewHolder.binding.checkBox.isChecked) {
            viewHolder.binding.checkBox.isChecked = false
            selectedIds.removeAll(childItemIds)
        } else {
            viewHolder.binding.checkBox.isChecked = true
            selectedIds.addAll(childItemIds)
        }

        onItemClick(viewHolder.bindingAdapterPosition)
    }
}
