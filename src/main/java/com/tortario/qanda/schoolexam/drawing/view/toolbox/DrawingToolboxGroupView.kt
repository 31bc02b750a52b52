/*
 * Lays out toolbox buttons in a grid and selects one child at a time. Each
 * DrawingToolboxSelectableButton added to the group receives the shared optionListener through the
 * hierarchy listener. A click marks that button selected and calls selectItem with shouldNotify
 * false. selectItem then updates every child's isSelected flag, stores the index and fires the
 * selected callback. Clicking the child that is already selected fires the selected callback again
 * and then the reselected callback.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.core.view.children
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.DrawingToolboxSelectableButton

/**
 * It will be used for drawing tool grouping.
 * This view apply select/ deselect logic for its children.
 * Children must be inherit from DrawingToolboxSelectableButton
 *
 */
class DrawingToolboxGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : GridLayout(context, attrs) {

    /**
     * Null until the first selection. clearSelection sets it to -1 rather than null.
     */
    private var selectedIndex: Int? = null
    /**
     * The callbacks default to no-ops, so selectItem can run before any setter is called.
     */
    private var onItemSelectedAction: (Int, Boolean) -> Unit = { _, _ -> }
    private var onItemReselectedAction: (Int) -> Unit = { }

    private val optionListener = object : DrawingToolboxGroupListener {
        override fun onItemClick(view: View) {
            // A disabled group ignores clicks completely and leaves the selection unchanged.
            if (!isEnabled) return
            if (!view.isSelected) view.isSelected = true
            // The index is the view's position among all children, and user clicks always pass
            // shouldNotify as false.
            if (view.isSelected) selectItem(children.indexOf(view), false)
        }
    }

    init {
        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                // Only selectable buttons added directly to this group get the listener; other
                // children are laid out but never report clicks.
                if (parent is DrawingToolboxGroupView && child is DrawingToolboxSelectableButton) {
                    child.setDrawingToolboxOptionListener(optionListener)
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })
    }

    fun <T : DrawingToolboxSelectableButton> getChildButton(index: Int): T {
        return getChildAt(index) as T
    }

    // centers each added child in its cell
    override fun addView(view: View?) {
        if (view != null) {
            // A child added without layout params gets default GridLayout params before its
            // gravity is set.
            if (view.layoutParams == null) {
                view.layoutParams = LayoutParams()
            }

            val layoutParams = view.layoutParams as LayoutParams
            layoutParams.setGravity(Gravity.CENTER)
            view.layoutParams = layoutParams
        }
        super.addView(view)
    }


    fun selectItem(index: Int, shouldNotify: Boolean) {
        // This is the reselect path, and it leaves every child's isSelected flag as it is.
        // Example: with 2 selected, a click on 2 fires selected(2, false) and then reselected(2),
        // while selectItem(2, true) fires only selected(2, true). After clearSelection the value
        // is -1, so any real index takes the full path below.
        if (selectedIndex != null && selectedIndex == index) {
            onItemSelectedAction.invoke(selectedIndex ?: DEFAULT_INDEX, shouldNotify)
            if (!shouldNotify) {
                onItemReselectedAction.invoke(selectedIndex ?: DEFAULT_INDEX)
            }
            return
        }

        // Every child is updated, so the previously selected child is cleared in the same pass.
        children.forEachIndexed { childIndex, button ->
            button.isSelected = childIndex == index
        }
        this.selectedIndex = index
        onItemSelectedAction.invoke(index, shouldNotify)
    }

    /**
     * Null when no child is at the selected index, as after clearSelection.
     */
    fun <T : DrawingToolboxSelectableButton> getSelectedChildButton(): T? {
        return getChildAt(getSelectedIndex()) as T?
    }

    fun clearSelection() {
        // -1 rather than null makes getSelectedIndex return -1 instead of DEFAULT_INDEX; neither
        // callback is fired.
        selectedIndex = -1
        children.forEach {
            it.isSelected = false
        }
    }

    /**
     * Returns 0 before any selection, even though no child is marked selected.
     */
    fun getSelectedIndex(): Int = selectedIndex ?: DEFAULT_INDEX


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The group fades to 0.2 alpha when disabled, and every child is enabled or disabled along
        // with it.
        setAlpha(if (enabled) 1f else 0.2f)
        children.forEach {
            it.isEnabled = enabled
        }
    }

    /**
     * It will be called when item clicked ( first, duplicated )
     */
    fun setOnItemSelected(onItemSelected: (index: Int, shouldNotify: Boolean) -> Unit) {
        onItemSelectedAction = onItemSelected
    }


    /**
     * This callback fires only for a click, with shouldNotify false, on the item that is already
     * selected.
     */
    fun setOnItemReselected(onItemSelected: (index: Int) -> Unit) {
        onItemReselectedAction = onItemSelected
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
