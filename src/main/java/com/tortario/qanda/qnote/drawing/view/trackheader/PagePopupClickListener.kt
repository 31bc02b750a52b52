/*
 * Reapplies the page filter when a popup control is clicked. It copies the unsolved-only checkbox
 * into the pagination view, refilters the fixed item list, refreshes the adapter and toggles the
 * empty message.
 */
package com.tortario.qanda.qnote.drawing.view.trackheader

import android.view.View
import com.tortario.qanda.qnote.databinding.ViewTrackHeaderPagePopupBinding

class PagePopupClickListener(
    private val view: TrackHeaderPaginationView,
    private val popupBinding: ViewTrackHeaderPagePopupBinding,
    private val items: List<Pair<Int, String>>,
    private val showNoContents: Boolean,
    private val adapter: PageListAdapter
) : View.OnClickListener {

    override fun onClick(view: View?) {
        this.view.showUnsolvedOnly = popupBinding.layoutUnsolvedOnly.checkBox.isChecked

        val list = TrackHeaderPaginationView.filterPages(items, this.view, showNoContents)
        adapter.items = list
        adapter.notifyDataSetChanged()
        // The empty message shows only when this popup was built to allow it and the filter left
        // no pages.
        popupBinding.tvNoContents.visibility = if (showNoContents && list.isEmpty()) View.VISIBLE else View.GONE
    }

}
