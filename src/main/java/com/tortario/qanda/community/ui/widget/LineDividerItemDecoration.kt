/*
 * Draws the bg_line drawable as a horizontal line under each attached child of a RecyclerView. The
 * line spans the parent's width inside its left and right padding. It starts right below the
 * child's bottom margin and is as tall as the drawable's intrinsic height. Because it draws in
 * onDraw, the line is painted beneath the item views.
 */
package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.R

class LineDividerItemDecoration(context:Context) : RecyclerView.ItemDecoration() {

    private val insetLeft = 0
    private val insetRight = 0
    private var divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_line)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + insetLeft
        val right = parent.width - parent.paddingRight - insetRight

        for(i in 0 until parent.childCount){
            val child = parent.getChildAt(i)
            // The cast assumes every child carries RecyclerView.LayoutParams.
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            // If the drawable is null, the height falls to 0 and the run block below is skipped.
            val bottom = top + (divider?.intrinsicHeight ?: 0)

            divider?.run {
                setBounds(left, top, right, bottom)
                draw(canvas)
            }

        }

    }
}
