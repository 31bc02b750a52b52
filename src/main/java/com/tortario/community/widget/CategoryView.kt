/*
 * A ViewGroup that shows a list of Item values as selectable text chips, laid out left to right
 * and wrapped onto new rows when the width runs out. setItems rebuilds one TextView child per item
 * in list order. The selection getters and syncItemSelection rely on child index matching items
 * index. onMeasure measures each child at its natural size and computes the total height with the
 * same row-wrapping rule that onLayout then uses to place them. Clicks set or toggle a chip's
 * selected state and are reported to the ItemSelectionListener.
 */
package com.tortario.community.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.tortario.baseapp.dpToPx
import com.tortario.baseapp.styledSetFont
import com.tortario.qanda.R
import j1.k.c.a_2
import java.io.Serializable

class CategoryView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /**
     * Gap in pixels, added both between chips in a row and between rows.
     */
    private val itemSpacing = 10.dpToPx

    var multiSelectEnabled = false
    var syncSelectionEnabled = false

    private var onItemClickListener: ItemSelectionListener? = null

    private var items: List<Item> = emptyList()

    init {
        // Reads two styleable values by index, 0 into multiSelectEnabled and 1 into
        // syncSelectionEnabled, each defaulting to false; the typed array is recycled afterwards.
        context.obtainStyledAttributes(attrs, R.styleable.CategoryView).apply {
            multiSelectEnabled = getBoolean(0, false)
            syncSelectionEnabled = getBoolean(1, false)
        }.recycle()
    }

    /**
     * Does nothing unless syncSelectionEnabled is set; otherwise each chip's selected state is
     * overwritten from its item's isSelectAll flag.
     */
    fun syncItemSelection() {
        if (syncSelectionEnabled) {
            children.forEachIndexed { position, child ->
                child.isSelected = items[position].isSelectAll
            }
        }
    }

    /**
     * Returns the ids of selected chips in display order; the list is empty when none are selected
     * or no items are set.
     */
    fun getSelectedItems(): List<String> {
        val selectList = arrayListOf<String>()
        children.forEachIndexed { position, child ->
            if (child.isSelected) {
                selectList.add(items[position].id)
            }
        }
        return selectList
    }

    /**
     * Same walk as getSelectedItems, but collects the item names shown on the chips.
     */
    fun getSelectedItemsText(): List<String> {
        val selectList = arrayListOf<String>()
        children.forEachIndexed { position, child ->
            if (child.isSelected) {
                selectList.add(items[position].name)
            }
        }
        return selectList
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount > DEFAULT_VALUE) {
            var currentL = 0
            var currentT = 0
            repeat (childCount) { position ->
                val currentView = getChildAt(position)
                // A chip stays on the current row only if its width plus one spacing fits strictly
                // inside the view width. Example with width 300 and spacing 10: chips 100 and 120
                // wide go at x 0 and x 110; for a third chip 90 wide, 90 + 10 + 240 = 340 is not
                // below 300, so it starts a new row at x 0.
                if (currentView.measuredWidth + itemSpacing + currentL < width) {
                    currentView.layout(currentL, currentT, currentL + currentView.measuredWidth, currentT + currentView.measuredHeight)
                    currentL += currentView.measuredWidth + itemSpacing
                } else {
                    // The next row's top moves down by this chip's height plus spacing, and the
                    // row's next free x becomes just past this chip.
                    currentT += currentView.measuredHeight + itemSpacing
                    currentView.layout(0, currentT, currentView.measuredWidth, currentT + currentView.measuredHeight)
                    currentL = currentView.measuredWidth + itemSpacing
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthByMatchParent = MeasureSpec.getSize(widthMeasureSpec)
        var measuredHeight = DEFAULT_VALUE

        if (childCount > DEFAULT_VALUE) {
            var currentL = 0
            var currentT = 0
            //measure each child
            repeat (childCount) { position ->
                val currentView = getChildAt(position)
                // Spec 0 is UNSPECIFIED with size 0, so each chip is measured at its natural size
                // with no width limit.
                measureChild(currentView, DEFAULT_VALUE, DEFAULT_VALUE)
                // Repeats onLayout's wrapping rule against the spec width, so the height computed
                // here matches the placement onLayout produces.
                if (currentView.measuredWidth + itemSpacing + currentL < widthByMatchParent) {
                    currentView.layout(currentL, currentT, currentL + currentView.measuredWidth, currentT + currentView.measuredHeight)
                    currentL += currentView.measuredWidth + itemSpacing
                } else {
                    currentT += currentView.measuredHeight + itemSpacing
                    currentView.layout(0, currentT, currentView.measuredWidth, currentT + currentView.measuredHeight)
                    currentL = currentView.measuredWidth + itemSpacing
                }

                // The height is the top of the last row plus the last chip's height; with no
                // children it stays 0.
                if (position == childCount - 1) {
                    measuredHeight = currentT + currentView.measuredHeight
                }
            }
        }

        // Width always takes the spec size, whatever the spec's mode.
        setMeasuredDimension(widthByMatchParent, measuredHeight)
    }

    fun setItems(data: List<Item>) {
        // Old chips are dropped before items is replaced, keeping child indices aligned with the
        // new list.
        removeAllViews()
        items = data

        items.forEach { item ->
            addView(TextView(context).apply {
                text = item.name
                setPadding(12.dpToPx, 6.dpToPx, 12.dpToPx, 6.dpToPx)
                setBackgroundResource(R.drawable.category_select)
                setTextColor(a_2.c(context, R.color.category_textcolor_selector))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.community_medium_text_size))
                styledSetFont(R.font.qanda_font_regular)
                // Initial selection comes from the item's isSelected flag.
                isSelected = item.isSelected
                setOnClickListener {
                    // With multi-select on, a click flips the chip. With it off, a click always
                    // leaves the chip selected and does not change other chips here. The listener
                    // receives the resulting state.
                    it.isSelected = !multiSelectEnabled || !it.isSelected
                    onItemClickListener?.onItemSelected(item, it.isSelected)
                }
            })
        }

        // Triggers onMeasure and onLayout so the new chips are sized and wrapped.
        requestLayout()
    }

    /**
     * Overloads View's setOnClickListener by parameter type; it only stores the selection listener
     * and does not set a view click handler.
     */
    fun setOnClickListener(listener: ItemSelectionListener) {
        onItemClickListener = listener
    }

    interface ItemSelectionListener {
        fun onItemSelected(item: Item, selected: Boolean)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * isSelectAll feeds syncItemSelection and isSelected sets a chip's initial state. Both are
     * var, but the view does not write them back when a chip is clicked.
     */
    data class Item(
        val name: String, val id: String,
        var isSelectAll: Boolean = false, var isSelected: Boolean = false
    ) : Serializable
}
