/*
 * Lists school entries by name in a dropdown. The entries are fed through ListAdapter, so
 * submitList diffs them with SchoolSettingDiffCallback off the main thread. The selection callback
 * passed at construction is stored on every holder, and each bind attaches a row click listener
 * forwarding the bound item.
 */
package com.tortario.schoolsetting.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo
import com.tortario.setting.databinding.ItemDropdownMenuBinding

class SchoolSettingDropdownAdapter
    protected constructor(private val onSelectItem: (AccountStudentSchoolInfo) -> Unit) :
    ListAdapter<AccountStudentSchoolInfo, SchoolSettingDropdownAdapter.SchoolSettingDropDownHolder>(
        SchoolSettingDiffCallback()
    ){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchoolSettingDropDownHolder {
        return SchoolSettingDropDownHolder(
            binding = ItemDropdownMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onSelectItem = onSelectItem
        )
    }

    override fun onBindViewHolder(holder: SchoolSettingDropDownHolder, position: Int) {
        with(getItem(position)) item@{
            with(holder.binding) {
                textView.text = this@item.name
                // The holder's callback is nullable and invoked with ?.; holders created by this
                // adapter always receive one, so every row responds to taps.
                root.setOnClickListener { holder.onSelectItem?.invoke(this@item) }
            }
        }
    }

    class SchoolSettingDropDownHolder(
        val binding: ItemDropdownMenuBinding,
        val onSelectItem: ((AccountStudentSchoolInfo) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }
}
