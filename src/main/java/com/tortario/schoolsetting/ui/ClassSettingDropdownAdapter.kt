/*
 * Shows SchoolClass items by their full title in a RecyclerView dropdown and reports a tapped row
 * through the onSelectItem callback given at construction. Every holder carries that callback, and
 * each bind attaches a click listener that passes the row's item.
 */
package com.tortario.schoolsetting.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.domain.school.model.SchoolClass
import com.tortario.setting.databinding.ItemDropdownMenuBinding

class ClassSettingDropdownAdapter(
    var items: List<SchoolClass>,
    private val onSelectItem: (SchoolClass) -> Unit
) : RecyclerView.Adapter<ClassSettingDropdownAdapter.ClassSettingDropDownHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassSettingDropDownHolder {
        return ClassSettingDropDownHolder(
            binding = ItemDropdownMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) { item ->
            onSelectItem.invoke(item)
        }
    }

    override fun onBindViewHolder(holder: ClassSettingDropDownHolder, position: Int) {
        with(items[position]) item@{
            with(holder.binding) {
                textView.text = this@item.fullTitle
                // The listener is reset on every bind, so a recycled holder reports the item at
                // its new position, not the one it first showed.
                root.setOnClickListener { holder.onSelectItem.invoke(this@item) }
            }
        }
    }

    class ClassSettingDropDownHolder(
        val binding: ItemDropdownMenuBinding,
        val onSelectItem: (SchoolClass) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_INDEX = 0
        }

    }

}
