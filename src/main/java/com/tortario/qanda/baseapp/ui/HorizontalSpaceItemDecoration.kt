/*
 * Adds horizontal gaps between RecyclerView items. Every item gets spacing on its right. The first
 * item also gets edgeSpacing on its left, and the last gets edgeSpacing instead of spacing on its
 * right.
 */
package com.tortario.qanda.baseapp.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpaceItemDecoration(val spacing: Int, private val edgeSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect) {
            right = spacing

            when (parent.getChildAdapterPosition(view)) {
                0 -> left = edgeSpacing
            }

            when (parent.getChildAdapterPosition(view)) {
                parent.adapter!!.itemCount-1 -> right = edgeSpacing
            }
        }
    }
}
