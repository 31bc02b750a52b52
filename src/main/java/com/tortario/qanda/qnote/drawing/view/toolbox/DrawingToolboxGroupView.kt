/*
 * Lays out toolbox buttons in a grid and tracks one selected index. Each
 * DrawingToolboxSelectableButton that is added receives toolboxListener through the hierarchy
 * listener. A click then flows into select, which rewrites every child's selected state and calls
 * the registered callbacks. The default callbacks do nothing, so callers register
 * setOnItemSelected and setOnItemReselected to react.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import androidx.core.view.children
import com.tortario.qanda.qnote.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxGroupView(
    context: Context,
    attrs: AttributeSet?
) : GridLayout(context, attrs) {

    /**
     * Null until the first select, and clearSelection sets it to -1.
     */
    private var selectedIndex: Int? = null
    private var onItemSelected: (Int, Boolean) -> Unit = { _, _ -> }
    private var onItemReselected: (Int) -> Unit = { }

    /**
     * Handed to each button as it is added. Clicks are ignored while the group is disabled.
     * Otherwise the button's child position is reported as a user selection, with programmatic set
     * to false.
     */
    val toolboxListener = object : DrawingToolboxGroupListener{
        override fun onItemClicked(itemView: View) {
            if (isEnabled) {
                if (!itemView.isSelected) {
                    itemView.isSelected = true
                }

                if (itemView.isSelected) {
                    select(children.indexOf(itemView), false)
                }
            }
        }
    }

    fun getItem(index: Int): DrawingToolboxSelectableButton {
        return getChildAt(index) as DrawingToolboxSelectableButton
    }

    /**
     * Only this one-argument overload centers the child, so children added through other addView
     * overloads keep their own gravity.
     */
    override fun addView(child: View?) {
        child?.apply {
            val params: LayoutParams = if (layoutParams == null) {
                LayoutParams()
            } else layoutParams as LayoutParams
            params.setGravity(Gravity.CENTER)
            layoutParams = params
        }

        super.addView(child)
    }

    init {
        // Fires for every child added, including inflated ones, so each selectable button gets the
        // listener however it arrives.
        setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (parent is DrawingToolboxGroupView && child is DrawingToolboxSelectableButton) {
                    child.setDrawingToolboxOptionListener(toolboxListener)
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
    }

    fun select(index: Int, programmatic: Boolean) {
        // Selecting the current index again repeats onItemSelected and, for a user click only,
        // also calls onItemReselected. Child states are left untouched in this case.
        if (selectedIndex == index) {
            onItemSelected(selectedIndex ?: 0, programmatic)
            if (!programmatic) {
                onItemReselected(selectedIndex ?: 0)
            }
        } else {
            // Every child's state is rewritten, so the previous button is cleared. An index of -1
            // or one out of range clears them all.
            children.forEachIndexed { i, view ->
                view.isSelected = i == index
            }

            selectedIndex = index
            onItemSelected(index, programmatic)
        }
    }

    /**
     * Callers cast the result to the button type they added at that index. It is null when no
     * child is at the selected index, as after clearSelection.
     */
    fun getSelectedItem(): DrawingToolboxSelectableButton? {
        return getChildAt(getSelectedIndex()) as? DrawingToolboxSelectableButton
    }

    fun clearSelection() {
        selectedIndex = -1;
        children.forEach { view ->
            view.isSelected = false
        }
    }

    /**
     * Returns 0 before any selection, so getSelectedItem then yields the first child even though
     * no child is marked selected.
     */
    fun getSelectedIndex(): Int {
        return selectedIndex ?: 0
    }

    /**
     * The faded alpha shows the disabled state, and every child is switched along with the group.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.2f
        children.forEach { view ->
            view.isEnabled = enabled
        }
    }

    fun setOnItemReselected(listener: (Int) -> Unit) {
        onItemReselected = listener
    }

    fun setOnItemSelected(listener: (Int, Boolean) -> Unit) {
        onItemSelected = listener
    }
}
