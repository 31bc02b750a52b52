package com.tortario.qanda.baseapp.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are one data-bound layout (SelectCurriculumAdapter), written from its caller: each row is
 * bound by onBind with its position and item.
 */
open class BindingListAdapter<B : ViewDataBinding, T : Any>(
    private val layoutResId: Int,
    diffCallback: DiffUtil.ItemCallback<T>,
    private val onBind: (B, Int, T?) -> Unit,
) : ListAdapter<T, BindingViewHolder<B>>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder<B>(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutResId, parent, false))

    override fun onBindViewHolder(viewHolder: BindingViewHolder<B>, i: Int) = onBind(viewHolder.binding, i, getItem(i))

    fun submitItems(items: List<T>) = submitList(items)
}

class BindingViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
