/*
 * Reacts to insertions into the detail adapter. When the fragment is not restoring, it applies the
 * view model's saved scroll state once, clears it, and refreshes the options menu. It calls
 * onFirstItemInserted whenever items are added at position 0.
 */
package com.tortario.community.view

import androidx.recyclerview.widget.RecyclerView

class ItemInsertObserver(
    private val recyclerView: RecyclerView,
    private val fragment: DetailBaseFragment<*, *>
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        recyclerView.A0()

        if (!fragment.getRestoring()) {
            val commentScrollPosition = fragment.viewModel.savedScrollState
            if (commentScrollPosition != null) {
                val layoutManager =
                    fragment.binding.recyclerView.layoutManager

                layoutManager?.onRestoreInstanceState(
                    commentScrollPosition
                )

                // Clearing it stops later inserts from jumping back to the old position.
                fragment.viewModel.savedScrollState = null
            }

            fragment.requireActivity().invalidateOptionsMenu()
        }

        // Fires again each time items are inserted at the head, not just the first time.
        if (positionStart == 0) {
            fragment.onFirstItemInserted()
        }
    }
}
