/*
 * Maps a touch point to the selection details of the list row under it, for RecyclerView
 * selection.
 */
package com.tortario.qanda.study.academy.nfc.ui

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class DetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {
    override fun getItemDetails(event: MotionEvent): ItemDetails<String>? {
        // Returns null when no row is under the touch; each row holder must be an
        // AttendanceViewHolder, or the cast throws.
        return recyclerView.findChildViewUnder(event.x, event.y)?.let { view ->
            (recyclerView.getChildViewHolder(view) as AttendanceViewHolder).itemDetails
        }
    }
}
