/*
 * Shows a RecyclerView list that mixes section title rows with concept rows. getItemViewType takes
 * each item's recyclerType, onCreateViewHolder turns it into a holder, and onBindViewHolder picks
 * the cast from the holder class. Tapping a concept row sends its ConceptSearchKeyword to the
 * constructor callback. Diffing compares items by equality.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.databinding.ItemConceptInfoAnotherConceptBinding
import com.tortario.qanda.databinding.ItemConceptInfoAnotherConceptTitleBinding
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.ConceptSearchKeyword

class TextSearchDetailRelativeConceptAdapter(val listner: (ConceptSearchKeyword) -> Unit) :
    ListAdapter<BaseRecyclerItem, RecyclerView.ViewHolder>(diffUtil) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.recyclerType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleHolder -> {
                // Any item that reaches a TitleHolder, including items with an unknown view type,
                // has to be a ConceptTitle or this cast throws.
                val item = getItem(position) as ConceptTitle
                // The curriculum name and the resolved string resource are joined with no
                // separator between them.
                holder.title.text = item.curriculumName + holder.itemView.context.getString(item.titleRes)
            }
            is ConceptHolder -> {
                val item = getItem(position) as ConceptSearchKeyword
                holder.title.text = item.name
                holder.curriculum.text = item.curriculumName
                // Ignores clicks that come within 2 seconds of the last handled one
                var lastClickTime = 0L
                holder.itemView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: a click at 10000 ms is handled, one at 11500 is ignored because
                    // 1500 < 2000, and one at 12000 is handled. Ignored clicks never move the
                    // window forward.
                    if (currentTimeMillis - lastClickTime >= 2000L) {
                        listner(item)
                        lastClickTime = currentTimeMillis
                    }
                }
            }
        }
    }

    /**
     * Types 1 and 2 come from recyclerType. Every other value falls back to a title row, which
     * still needs a ConceptTitle when bound.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // 1: title row, 2: concept row
        return when (viewType) {
            1 -> TitleHolder(
                ItemConceptInfoAnotherConceptTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            2 -> ConceptHolder(
                ItemConceptInfoAnotherConceptBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            else -> TitleHolder(
                ItemConceptInfoAnotherConceptTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    class TitleHolder(
        binding: ItemConceptInfoAnotherConceptTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val title = binding.tvTitle
    }

    class ConceptHolder(binding: ItemConceptInfoAnotherConceptBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val title = binding.tvTitle
        val curriculum = binding.tvCurriculum
    }

    companion object {

        /**
         * The getter builds a new callback on every read. It is read only when the adapter is
         * constructed, so each adapter gets its own callback.
         */
        private val diffUtil: DiffUtil.ItemCallback<BaseRecyclerItem>
            get() = object : DiffUtil.ItemCallback<BaseRecyclerItem>() {
                override fun areItemsTheSame(
                    oldItem: BaseRecyclerItem,
                    newItem: BaseRecyclerItem
                ): Boolean {
                    // With equality as identity, a changed item counts as a removal plus an
                    // insertion rather than an update. areContentsTheSame then only sees equal
                    // pairs.
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: BaseRecyclerItem,
                    newItem: BaseRecyclerItem
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

}
