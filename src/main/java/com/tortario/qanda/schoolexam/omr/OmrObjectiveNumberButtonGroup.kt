/*
 * Lays out child buttons in a row and keeps a set of selected child indices in step with each
 * child's selected state. When an OmrObjectiveNumberButton is added as a child, it gets a click
 * listener that toggles that child, adds or removes its index in the set and passes the set to the
 * callback given to setOnItemSelected. setSelectedItems replaces the set from outside and re-marks
 * the children without calling that callback. Indices are positions among the group's children,
 * looked up at the moment of the click.
 */
package com.tortario.qanda.schoolexam.omr

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.get
import com.tortario.qanda.schoolexam.exception.ExceptionHandler

class OmrObjectiveNumberButtonGroup(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Replaced as a whole by setSelectedItems and changed in place by clicks.
     */
    private var selectedItems: MutableSet<Int> = mutableSetOf()
    /**
     * Receives the same set instance that later clicks keep changing, not a snapshot of it.
     */
    private var onItemSelected: (Set<Int>) -> Unit = {}

    fun setSelectedItems(selected: Set<Int>) {
        selectedItems = selected.toMutableSet()
        // Child i ends up selected exactly when i is in the set; indices past the last child are
        // ignored, so {0, 7} with five children selects only the first.
        children.forEachIndexed { i, it ->
            try {
                it.isSelected = selectedItems.contains(i)
            } catch (e: Exception) {
                ExceptionHandler.handleException(e)
            }
        }
    }

    /**
     * Only the enabled flag changes; selection and the set stay as they are.
     */
    fun setEnable(enable: Boolean) {
        children.forEach {
            it.isEnabled = enable
        }
    }

    fun setOnItemSelected(onItemSelected: (Set<Int>) -> Unit) {
        this.onItemSelected = onItemSelected
    }

    init {
        this.orientation = HORIZONTAL

        this.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                // Only OmrObjectiveNumberButton children get click handling; other child views are
                // laid out but never toggle.
                if (parent !is OmrObjectiveNumberButtonGroup || child !is OmrObjectiveNumberButton) return
                child.setOmrObjectiveNumberButtonListener(object : OmrObjectiveNumberButtonListener {
                    override fun onButtonClick(view: View) {
                        if (view.isSelected) {
                            // Clicking an already selected third child gives idx 2, which is
                            // cleared on the view and removed from the set before the callback
                            // runs.
                            val idx = children.indexOf(view)
                            try {
                                this@OmrObjectiveNumberButtonGroup[idx].isSelected = false
                            } catch (e: Exception) {
                                ExceptionHandler.handleException(e)
                            }
                            selectedItems.remove(idx)
                            onItemSelected(selectedItems)
                        } else {
                            val idx = children.indexOf(view)
                            try {
                                this@OmrObjectiveNumberButtonGroup[idx].isSelected = true
                            } catch (e: Exception) {
                                ExceptionHandler.handleException(e)
                            }
                            selectedItems.add(idx)
                            onItemSelected(selectedItems)
                        }
                    }
                })
            }

            override fun onChildViewRemoved(parent: View?, child: View?) = Unit
        })
    }
}
