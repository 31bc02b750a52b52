/*
 * Shows AbEntity items as data-bound rows and passes each row click to onClicked. DiffUtil treats
 * two entries as the same row when their keys match and as unchanged when they are equal.
 */
package com.tortario.qanda.abtest.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ItemAbTestBinding
import com.tortario.qanda.domain.abtest.model.AbEntity

class AbAdapter(
    val onClicked: (AbEntity) -> Unit
): ListAdapter<AbEntity, RecyclerView.ViewHolder>(object: DiffUtil.ItemCallback<AbEntity>() {
        override fun areItemsTheSame(oldItem: AbEntity, newItem: AbEntity): Boolean {
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(oldItem: AbEntity, newItem: AbEntity): Boolean {
            // AbActivity edits entities in place, so the old and new items can be the same object
            // and compare equal here.
            return oldItem == newItem
        }
    }) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AbTestItemHolder).binding.apply {
            getItem(position).let {
                // Setting abEntity lets the item layout draw the row from the entity.
                abEntity = it

                // The listener captures the item bound at this moment, and a later rebind replaces
                // it.
                root.setOnClickListener { _ ->
                    onClicked(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<ItemAbTestBinding>(
            inflater, R.layout.item_ab_test, parent, false)
        return AbTestItemHolder(binding)
    }
}
