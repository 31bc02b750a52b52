package com.tortario.withDraw

import androidx.recyclerview.widget.RecyclerView
import com.tortario.setting.databinding.UserWithdrawalReasonListItemBinding

/**
 * Row holder for one withdrawal reason, reporting adapter position and checked flag.
 */
class ReasonItemViewHolder(
    val binding:UserWithdrawalReasonListItemBinding,
    private val onCheckedChanged: (pos: Int, isChecked: Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shows the reason and its checked state. The listener is cleared first so restoring the
     * state of a reused row does not report a change.
     */
    fun bind(reason: String, isChecked: Boolean) {
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.text = reason
        binding.checkbox.isChecked = isChecked
        binding.checkbox.setOnCheckedChangeListener { _, checked ->
            onCheckedChanged(bindingAdapterPosition, checked)
        }
    }
}
