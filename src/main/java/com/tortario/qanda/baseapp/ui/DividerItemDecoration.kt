/*
 * Draws the theme's list divider between RecyclerView items laid out vertically or horizontally.
 * getItemOffsets reserves a strip after each item, as tall or as wide as the divider's intrinsic
 * size. onDraw paints the divider into that strip, so the two must agree on orientation and on the
 * includeEdge rule. If the theme has no listDivider drawable, items get no offsets and nothing is
 * drawn. With includeEdge false, the adapter's last item gets neither a strip nor a divider.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class DividerItemDecoration @JvmOverloads constructor(
    context: Context,
    private val orientation: Int = LinearLayoutManager.VERTICAL,
    private val includeEdge: Boolean = true,
    private val insetLeft: Int = 0,
    private val insetRight: Int = 0,
) : RecyclerView.ItemDecoration() {
    /**
     * Both are fixed at zero. In horizontal mode they set the divider's top and bottom within the
     * parent.
     */
    private val insetTop = 0
    private val insetBottom = 0
    private var divider: Drawable?
    private val bounds = Rect()

    init {
        // ATTRS holds one attribute, so the drawable is read at index 0 from the context's theme.
        val a = context.obtainStyledAttributes(ATTRS)
        divider = a.getDrawable(0)
        a.recycle()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }

        if (parent.getChildAdapterPosition(view) == state.itemCount - 1 && !includeEdge) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // An orientation other than the two LinearLayoutManager constants matches neither branch,
        // so this method sets no offset for it.
        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                outRect.set(0, 0, divider.intrinsicWidth, 0)
            }
            LinearLayoutManager.VERTICAL -> {
                outRect.set(0, 0, 0, divider.intrinsicHeight)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider
        if (parent.layoutManager == null || divider == null) return

        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                c.save()
                val left: Int
                val right: Int
                // With clipToPadding, drawing is clipped to the parent's padded area so dividers
                // do not paint over the padding. The divider's top and bottom come from the insets
                // either way.
                if (parent.clipToPadding) {
                    left = insetTop
                    right = parent.height - insetBottom
                    c.clipRect(
                        parent.paddingLeft,
                        left,
                        parent.width - parent.paddingRight,
                        right
                    )
                } else {
                    left = insetTop
                    right = parent.height - insetBottom
                }
                val lastIndex = state.itemCount - 1
                for (i in 0 until parent.childCount) {
                    val child: View = parent.getChildAt(i)
                    // lastIndex is the adapter's last position, so with includeEdge false the divider
                    // is skipped only after the adapter's last item.
                    if (parent.getChildAdapterPosition(child) != lastIndex || includeEdge) {
                        parent.getDecoratedBoundsWithMargins(child, bounds)
                        // The divider is anchored to the child's decorated right edge plus its
                        // translation, so it follows item animations. For example, a bounds.right
                        // of 300 and an intrinsic width of 2 draw from 298 to 300, inside the
                        // reserved strip.
                        val right2: Int =
                            bounds.right + child.translationX.roundToInt()
                        val left2: Int = right2 - divider.intrinsicWidth
                        divider.setBounds(left2, left, right2, right)
                        divider.draw(c)
                    }
                }
                c.restore()
            }
            LinearLayoutManager.VERTICAL -> {
                c.save()
                val left: Int
                val right: Int
                val childCount: Int = parent.childCount
                if (parent.clipToPadding) {
                    left = insetLeft
                    right = parent.width - insetRight
                    c.clipRect(left, parent.paddingTop, right,
                        parent.height - parent.paddingBottom)
                } else {
                    left = insetLeft
                    right = parent.width - insetRight
                }
                val lastIndex = state.itemCount - 1
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    if (parent.getChildAdapterPosition(child) != lastIndex || includeEdge) {
                        parent.getDecoratedBoundsWithMargins(child, bounds)
                        // The same anchoring applies vertically. With bounds.bottom 100,
                        // translationY 0 and a 2 px divider, it spans 98 to 100, running from
                        // insetLeft to the width minus insetRight.
                        val bottom = bounds.bottom + child.translationY.roundToInt()
                        val top = bottom - divider.intrinsicHeight
                        divider.setBounds(left, top, right, bottom)
                        divider.draw(c)
                    }
                }
                c.restore()
            }
        }
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
