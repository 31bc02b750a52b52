/*
 * A generic list adapter that inflates one data-binding layout per row and passes the binding,
 * position and item to a caller's lambda. DiffUtil decides which rows change when a new list is
 * submitted.
 */
package com.tortario.qanda.baseapp.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

open class SimpleDataBindingRecyclerViewAdapter<VDB : ViewDataBinding, T>(
    val layoutId: Int,
    val data: List<T>,
    diffUtil: DiffUtil.ItemCallback<T>,
    val bind: (VDB, Int, T) -> Unit
) : ListAdapter<T, SimpleDatabindingRecyclerViewHolder<VDB>>(diffUtil) {
    init {
        // The constructor's list shows at once, while the secondary constructor starts empty;
        // later lists come through submitList, and getItem reads that current list, not data.
        submitList(data)
    }

    constructor(
        layoutId: Int,
        diffUtil: DiffUtil.ItemCallback<T>,
        bind: (VDB, Int, T) -> Unit
    ) : this(layoutId, ArrayList(), diffUtil, bind)

    override fun onBindViewHolder(viewHolder: SimpleDatabindingRecyclerViewHolder<VDB>, position: Int) {
        bind.invoke(viewHolder.binding, position, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleDatabindingRecyclerViewHolder<VDB> {
        // viewType is ignored, so every row uses layoutId; attachToParent is false because
        // RecyclerView adds the view itself.
        val binding: VDB = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                layoutId,
                parent,
                false,
                null
        )

        return SimpleDatabindingRecyclerViewHolder(binding)
    }
}
