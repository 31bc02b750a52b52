/*
 * A ChipGroup that turns a list of Item values into one checkable chip each and reads back which
 * chips are checked. It reads multiSelect and hasSelectAll from XML attributes once, in init.
 * setItems replaces every chip and stores the list. The read-back methods match the i-th child
 * chip to items[i], so chip order and list order must stay the same. Each chip's clicks go to a
 * CategoryChipClickListener, which gets this view, the chip and its Item, while the ClickListener
 * field holds the caller's listener.
 */
package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.withStyledAttributes
import androidx.core.view.children
import androidx.core.view.get
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.tortario.qanda.community.R
import java.io.Serializable

class CategoryChipView(context: Context, attrs: AttributeSet?) :
    ChipGroup(context, attrs) {

    interface ClickListener{
        fun onItemClick(item: Item)
    }

    data class Item(
        val name: String,
        val id : String,
        var isSelectAll : Boolean,
        var isSelected : Boolean
    ) : Serializable

    /**
     * Read only in init, where isSingleSelection is set from it, so changing it later has no
     * effect on the ChipGroup.
     */
    internal var multiSelect: Boolean = false
    private var hasSelectAll : Boolean = false
    /**
     * Stays null until setOnClickListener(ClickListener) is called.
     */
    internal var clickListener : ClickListener? = null

    /**
     * Exposed as a plain Java field; setItems replaces it, and its index i belongs to the i-th
     * child chip.
     */
    @JvmField
    var items: List<Item> = emptyList()

    init {
        context.withStyledAttributes(attrs, R.styleable.CategoryChipView){
            // Both attributes default to false.
            multiSelect = getBoolean(R.styleable.CategoryChipView_multiSelect, false)
            hasSelectAll = getBoolean(R.styleable.CategoryChipView_hasSelectAll, false)
        }
        // With single selection on, the ChipGroup unchecks the other chips when one is checked.
        isSingleSelection = !multiSelect
    }

    /**
     * 선택상태 변경
     */
    fun updateCheckedStates() {
        // This is a no-op unless the hasSelectAll attribute was true.
        if(!hasSelectAll)
            return

        for(i in children.withIndex()){
            // Each chip's checked state is overwritten from its item's isSelectAll; for example,
            // items A(isSelectAll=true) and B(false) leave A checked and B unchecked.
            if(i.value is Chip){
                (i.value as Chip).isChecked = items[i.index].isSelectAll
            }
        }
    }


    /**
     * return selected items id
     */
    val selectedItems : List<String> get() {
        // Holds the ids of the checked chips, in child order; it is empty when nothing is checked.
        val list = mutableListOf<String>()

        for(i in children.withIndex()){
            if(i.value is Chip && (i.value as Chip).isChecked){
                list.add(items[i.index].id)
            }
        }

        return list
    }

    /**
     * Uses the same walk as selectedItems but collects the item names instead of ids.
     */
    fun getSelectedItemsText() : List<String>{
        val list = mutableListOf<String>()
        for(i in children.withIndex()){
            if(i.value is Chip && (i.value as Chip).isChecked){
                list.add(items[i.index].name)
            }
        }
        return list
    }

    fun setItems(list: List<Item>) {
        // Old chips are removed before the new list is stored, which keeps child indexes in line
        // with items.
        removeAllViews()
        this.items = list
        list.forEach { category ->
            addView(
                Chip(context).apply {
                    text = category.name
                    isCheckable = true
                    isCheckedIconVisible = false
                    isCloseIconVisible = false
                    // The starting checked state comes from the item's isSelected flag.
                    isChecked = category.isSelected
                    // onItemClick receives the Item captured for this chip, after the select-all rules.
                    setOnClickListener(CategoryChipClickListener(this@CategoryChipView, this, category))
                }
            )
        }
    }

    /**
     * This overload takes the view's own ClickListener and does not touch View's click listener.
     */
    fun setOnClickListener(listener : ClickListener){
        clickListener = listener
    }

    /**
     * 다른점: 체크상태 변경, Listener X
     */
    fun setSelect(item: Item){
        // indexOf uses data-class equality, so the item must match on all four fields, including
        // the mutable flags; a result of -1 skips everything.
        items.indexOf(item).takeIf { it >=0 }?.run {
            val chip = this@CategoryChipView[this]
            if(chip is Chip){
                chip.isChecked = true
                chip.text.toString()
            }
        }
    }

    companion object {
        internal const val DEFAULT_STYLE = 0
    }
}
