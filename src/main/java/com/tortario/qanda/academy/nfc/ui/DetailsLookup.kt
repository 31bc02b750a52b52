/*
 * Maps a touch point to the selection details of the list row under it, for RecyclerView selection
 * with String keys.
 */
package com.tortario.qanda.academy.nfc.ui

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class DetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {
    override fun getItemDetails(e: MotionEvent): ItemDetails<String>? {
        val view = recyclerView.findChildViewUnder(e.x, e.y)
        // A touch that misses every child returns null. A hit casts the holder to
        // AttendanceViewHolder, so any other holder type throws.
        if (view != null) {
            val viewHolder = recyclerView.getChildViewHolder(view)
            return (viewHolder as AttendanceViewHolder).itemDetails
        }
        return null
    }
}
