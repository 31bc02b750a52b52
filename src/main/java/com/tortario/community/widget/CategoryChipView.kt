/*
 * Chip group that builds one checkable chip per Item and reports each tap to an
 * ItemSelectionListener. The items list and the child chips are matched by index, so every lookup
 * assumes child i belongs to items[i]. setItems rebuilds both together to keep them aligned. With
 * the singleSelection attribute on, taps go through select-all logic that stops "all" chips and
 * regular chips from staying checked together.
 */
package com.tortario.community.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.io.Serializable
import resources.R

class CategoryChipView(context: Context, attrs: AttributeSet?) : ChipGroup(context, attrs) {

    private var singleSelection = false
    private var selectAllEnabled = false
    private var items = listOf<Item>()
    private var itemListener: ItemSelectionListener? = null
    private var selectedText: String? = null

    init {
        parseAttributes(context, attrs)

        isSingleSelection = !singleSelection
    }

    /**
     * Removes the existing chips before adding new ones, so the child order matches the new list.
     * Each chip starts checked or unchecked from the item's isSelected.
     */
    fun setItems(items: List<Item>) {
        removeAllViews()
        this@CategoryChipView.items = items

        items.forEach { item ->
            val chip = Chip(context)
            chip.text = item.name
            chip.isCheckable = true
            chip.isCheckedIconVisible = false
            chip.isCloseIconVisible = false
            chip.isChecked = item.isSelected
            chip.setOnClickListener { handleChipChecked(chip, item) }
            addView(chip)
        }
    }

    /**
     * Returns the ids of the checked chips in display order, including select-all items whose
     * chips are checked.
     */
    fun getSelectedItems(): List<String> {
        val ids = mutableListOf<String>()
        children.forEachIndexed { index, view ->
            if (view is Chip && view.isChecked) {
                ids.add(items[index].id)
            }
        }
        return ids
    }

    fun getSelectedItemsText(): List<String> {
        val names = mutableListOf<String>()
        children.forEachIndexed { index, view ->
            if (view is Chip && view.isChecked) {
                names.add(items[index].name)
            }
        }
        return names
    }

    fun setOnClickListener(itemSelectionListener: ItemSelectionListener) {
        this.itemListener = itemSelectionListener
    }

    // Keeps the select-all chips and the regular chips consistent with each other
    fun handleChipChecked(chip: Chip, item: Item) {
        // Checking a regular chip unchecks any select-all chips. Checking a select-all chip, or
        // checking the last unchecked regular chip, hands over to updateSelectAll so that only the
        // select-all chips stay checked.
        if (singleSelection) {
            if (chip.isChecked) {
                if (item.isSelectAll.not()) {
                    items.forEachIndexed { index, item ->
                        if (item.isSelectAll) {
                            val view = getChildAt(index)
                            if (view is Chip) {
                                view.isChecked = false
                            }
                        }
                    }
                }

                if (item.isSelectAll || areAllItemsSelected()) {
                    updateSelectAll()
                }
            } else {
                // A select-all chip cannot be turned off while no regular chip is checked, so it
                // is re-checked. Unchecking a regular chip that leaves no chip checked at all
                // falls back to select-all.
                if (item.isSelectAll) {
                    if (noRegularItemSelected()) {
                        chip.isChecked = true
                    }
                } else if (getSelectedItems().isEmpty()) {
                    updateSelectAll()
                }
            }

            itemListener?.onItemSelected(item, chip.isChecked)
        } else {
            selectedText = if (chip.isChecked.not()) {
                chip.text as String
            } else {
                null
            }
            itemListener?.onItemSelected(item, chip.isChecked)
        }
    }

    /**
     * True when every regular chip is checked; select-all chips are ignored, and a group with no
     * chips also gives true.
     */
    fun areAllItemsSelected(): Boolean {
        children.forEachIndexed { index, view ->
            if (view is Chip && view.isChecked.not() && items[index].isSelectAll.not()) {
                return false
            }
        }
        return true
    }

    fun noRegularItemSelected(): Boolean {
        children.forEachIndexed { index, view ->
            if (view is Chip && view.isChecked && items[index].isSelectAll.not()) {
                return false
            }
        }
        return true
    }

    /**
     * Overwrites the check states by index without rebuilding the chips, so the new list must be
     * at least as long as the child count. It replaces the stored items afterwards.
     */
    fun setCheckedStates(items: List<Item>) {
        children.forEachIndexed { index, view ->
            if (view is Chip) {
                view.isChecked = items[index].isSelected
            }
        }
        this@CategoryChipView.items = items
    }

    /**
     * When select-all is enabled, checks exactly the chips whose items are select-all and unchecks
     * the rest. Otherwise it does nothing.
     */
    fun updateSelectAll() {
        if (selectAllEnabled) {
            children.forEachIndexed { index, view ->
                if (view is Chip) {
                    view.isChecked = items[index].isSelectAll
                }
            }
        }
    }

    fun parseAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CategoryChipView)

        singleSelection =
            attributes.getBoolean(R.styleable.CategoryChipView_singleSelection, false)

        selectAllEnabled =
            attributes.getBoolean(R.styleable.CategoryChipView_selectAllEnabled, false)

        attributes.recycle()
    }

    /**
     * isSelected is only read when chips are built or restored; toggling a chip does not write
     * back to it.
     */
    data class Item(
        val name: String,
        val id: String,
        var isSelectAll: Boolean = false,
        var isSelected: Boolean = false
    ) : Serializable

    interface ItemSelectionListener {
        fun onItemSelected(item: Item, selected: Boolean)
    }

    companion object

}
