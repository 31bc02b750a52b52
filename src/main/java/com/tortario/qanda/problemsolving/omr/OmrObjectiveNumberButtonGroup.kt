/*
 * Lays out OMR number buttons in a horizontal row and lets several be toggled at once, tracking
 * the chosen ones as a set of child indices. When a button is added as a child, the hierarchy
 * listener wires its click to flip the button's selected state, update selectedNumbers and report
 * the whole set through onItemSelected. updateSelection pushes an externally supplied set back
 * onto the buttons without calling onItemSelected, and setEnable enables or disables every child.
 */
package com.tortario.qanda.problemsolving.omr

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.get
import com.tortario.qanda.qnote.model.exception.ExceptionHandler

class OmrObjectiveNumberButtonGroup(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    init {
        orientation = HORIZONTAL
        // Only OmrObjectiveNumberButton children get click handling; any other child view is added
        // without a listener.
        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (parent !is OmrObjectiveNumberButtonGroup) return
                if (child !is OmrObjectiveNumberButton) return
                child.setOmrObjectiveNumberButtonListener(object :
                    OmrObjectiveNumberButtonListener {
                    override fun onButtonClick(view: View) {

                        // The button's current selected state decides the direction: an unselected
                        // button becomes selected and its index is added, while a selected one is
                        // cleared and its index removed.
                        if (!view.isSelected) {
                            // The index is the child's position in the row, so the first button is
                            // 0; this same number is what callers see in the reported set.
                            val index = this@OmrObjectiveNumberButtonGroup.children.indexOf(view)
                            try {
                                this@OmrObjectiveNumberButtonGroup[index].isSelected = true
                            } catch (e: Exception) {
                                ExceptionHandler.handleException(e)
                            }
                            selectedNumbers.add(index)
                            // The callback receives the live mutable set itself, not a copy, so
                            // later clicks change what it holds.
                            onItemSelected(selectedNumbers)
                        } else {
                            val index = this@OmrObjectiveNumberButtonGroup.children.indexOf(view)
                            try {
                                this@OmrObjectiveNumberButtonGroup[index].isSelected = false
                            } catch (e: Exception) {
                                ExceptionHandler.handleException(e)
                            }
                            selectedNumbers.remove(index)
                            onItemSelected(selectedNumbers)
                        }

                    }
                })
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })
    }

    /**
     * Indices of selected children; updateSelection replaces this with a new set, so a reference
     * kept from an earlier callback stops tracking clicks.
     */
    var selectedNumbers: MutableSet<Int> = mutableSetOf()
    /**
     * Called after every click toggle with the current selection; does nothing until a caller
     * assigns it.
     */
    var onItemSelected: (Set<Int>) -> Unit = {}

    /**
     * Copies the given set so later clicks do not change the caller's set, then selects each child
     * exactly when its index is present; for example, {0, 2} with four buttons selects the first
     * and third, and an index of 4 or more matches no button but stays in the set.
     */
    fun updateSelection(selected: Set<Int>) {
        selectedNumbers = selected.toMutableSet()
        for (index in 0 until childCount) {
            val button = getChildAt(index) ?: throw IndexOutOfBoundsException()
            try {
                if (selectedNumbers.find { it == index } != null) {
                    button.isSelected = true
                } else {
                    button.isSelected = false
                }
            } catch (e: Exception) {
                ExceptionHandler.handleException(e)
            }
        }
    }

    fun setEnable(isEnable: Boolean) {
        children.forEach { it.isEnabled = isEnable }
    }
}
