/*
 * Selects the edit row on click, unless that row was already selected when this listener was
 * bound.
 */
package com.tortario.search.presentation.view.feedback

import android.view.View

class ReasonEditClickListener(
    private val isChecked: Boolean,
    private val holder: ReasonEditItemViewHolder
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (!isChecked) {
            holder.onSelected(holder.bindingAdapterPosition)
        }
    }
}
