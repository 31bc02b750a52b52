/*
 * Lets DiffUtil match DdayModel entries by id and rebind one only when equals reports a
 * difference.
 */
package com.tortario.dday.presentation

import androidx.recyclerview.widget.DiffUtil
import com.tortario.qanda.domain.dday.model.DdayModel

val DIFF_ITEM_CALLBACK = object : DiffUtil.ItemCallback<DdayModel>() {
    override fun areItemsTheSame(oldItem: DdayModel, newItem: DdayModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DdayModel, newItem: DdayModel): Boolean {
        return oldItem == newItem
    }
}
