/*
 * Binds a list of problem origin items to rows that show each item's title and content.
 * ListAdapter diffs each submitted list against the current one on a background thread, and both
 * callbacks compare whole items with equals, so an item whose fields change counts as a removal
 * plus an insertion rather than an update.
 */
package com.tortario.qanda.reviewnote.note.ui.popup

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.reviewnote.common.model.ProblemOriginItem
import com.tortario.qanda.reviewnote.databinding.ItemProblemOriginBinding

class ProblemOriginsAdapter : ListAdapter<ProblemOriginItem, ProblemOriginsAdapter.ProblemOriginHolder>(
    object : DiffUtil.ItemCallback<ProblemOriginItem>() {
        override fun areItemsTheSame(
            oldItem: ProblemOriginItem,
            newItem: ProblemOriginItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ProblemOriginItem,
            newItem: ProblemOriginItem
        ): Boolean {
            return oldItem == newItem
        }
    }
) {

    // Holds the inflated row binding so onBindViewHolder can set the views without looking them
    // up.
    class ProblemOriginHolder(
        val binding: ItemProblemOriginBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProblemOriginHolder {
        return ProblemOriginHolder(
            binding = ItemProblemOriginBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    // Items are read from the adapter's current list, which submitList replaces.
    override fun onBindViewHolder(holder: ProblemOriginHolder, position: Int) {
        val item = getItem(position)

        holder.binding.title.text = item.title
        holder.binding.content.text = item.content
    }

}
