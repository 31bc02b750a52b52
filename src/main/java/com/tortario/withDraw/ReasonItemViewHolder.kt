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

}
