/*
 * Handles a tap on a formula history card: in multi-select mode it flips the card's checked state
 * and mirrors it into the shared set of selected history ids, then reports the tap.
 */
package com.tortario.qanda.history

import android.view.View
import com.tortario.qanda.history.ui.HistoryListFormulaItem

class FormulaClickListener(
    private val multiSelect: Boolean,
    private val viewHolder: HistoryListAdapter.FormulaViewHolder,
    private val selectedIds: MutableSet<Long>,
    private val item: HistoryListFormulaItem,
    private val onItemClick: (Int) -> Unit
) : View.OnClickListener{

    override fun onClick(view: View) {
        if (multiSelect) {
            viewHolder.binding.card.toggle()

            // Reads the state after toggle(), so the set follows what the card now shows.
            if (viewHolder.binding.card.isChecked) {
                selectedIds.add(item.history.id)
            } else {
                selectedIds.remove(item.history.id)
            }
        }

        // Reached in both modes, after the set update.
        onItemClick(viewHolder.bindingAdapterPosition)
    }
}
