/*
 * A bottom navigation bar that marks one menu item, chosen by highlightMenuId, with a filled
 * circle behind it, a hidden label and a recentred, tinted icon. Radius, circle colour and icon
 * tint come from styled attributes. onLayout stores the item's rectangle in this view's
 * coordinates when the layout changes, and onDraw paints the circle at its centre. The label and
 * icon changes run once, at the first global layout after attaching, so the id needs to be set
 * before then for them to apply.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.util.findNavigationItemById
import com.tortario.qanda.design.util.applyTint

class HighlightBottomNavigationView(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs, R.attr.bottomNavigationStyle) {
    private val highlightPaint: Paint
    private val highlightRadius: Float
    /**
     * Holds a colour resource id, not a colour. It is resolved against the icon's context when
     * tinting.
     */
    private val highlightColor: Int
    private val highlightBounds = Rect()
    private var highlightMenuId = 0

    init {
        val attributes = context.obtainStyledAttributes(attrs, com.tortario.qanda.baseapp.R.styleable.HighlightBottomNavigationView)
        highlightRadius = attributes.getDimension(com.tortario.qanda.baseapp.R.styleable.HighlightBottomNavigationView_qanda_bottom_navi_circle_size, 0f)
        highlightColor = attributes.getResourceId(com.tortario.qanda.baseapp.R.styleable.HighlightBottomNavigationView_qanda_bottom_navi_hightlight_color, android.R.color.white)
        highlightPaint = Paint().apply {
            color = ContextCompat.getColor(context, attributes.getResourceId(com.tortario.qanda.baseapp.R.styleable.HighlightBottomNavigationView_qanda_bottom_navi_circle_color, R.color.white_08))
            isAntiAlias = true
        }
        attributes.recycle()
    }

    fun getHighlightMenuId(): Int {
        return highlightMenuId
    }

    fun setHighlightMenuId(highlightMenuId: Int) {
        this.highlightMenuId = highlightMenuId
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The listener removes itself on its first call, so these changes run once per attach,
        // after the children have been measured.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                findNavigationItemById(highlightMenuId)?.also { itemView ->
                    val labelGroup = itemView.findViewById<View>(R.id.navigation_bar_item_labels_group)!!

                    labelGroup.visibility = View.GONE

                    val containerView = itemView.findViewById<View>(R.id.navigation_bar_item_icon_container)!!
                    // Centers the icon vertically once the label is hidden
                    val verticalMargin = (itemView.measuredHeight - containerView.measuredHeight) / 2 - (containerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin

                    // Example: an item 56 tall with a 24-tall icon container and a top margin of 8
                    // gives (56 - 24) / 2 - 8 = 8 above and below the icon.
                    val iconView = containerView.findViewById<ImageView>(R.id.navigation_bar_item_icon_view)!!.also {
                        val params = it.layoutParams as ViewGroup.MarginLayoutParams
                        params.topMargin = verticalMargin
                        params.bottomMargin = verticalMargin
                        it.layoutParams = params
                    }

                    iconView.drawable?.applyTint(ContextCompat.getColor(iconView.context, highlightColor))
                }
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The bounds stay empty until onLayout finds the item, so no circle is drawn before then
        // or while highlightMenuId is 0. The circle is drawn in onDraw, before the children are
        // dispatched, so it sits beneath the item views.
        if (!highlightBounds.isEmpty) {
            canvas.drawCircle(highlightBounds.centerX().toFloat(), highlightBounds.centerY().toFloat(), highlightRadius, highlightPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed && highlightMenuId != 0) {
            // The bounds are reset first so the circle disappears if the item can no longer be
            // found.
            highlightBounds.set(0, 0, 0, 0)

            findNavigationItemById(highlightMenuId)?.also {
                it.getDrawingRect(highlightBounds)

                offsetDescendantRectToMyCoords(it, highlightBounds)
            }
        }
    }
}
