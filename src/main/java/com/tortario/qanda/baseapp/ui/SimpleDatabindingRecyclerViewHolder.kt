/*
 * Holds a data binding so that adapters can reach the row's generated views.
 */
package com.tortario.qanda.baseapp.ui

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class SimpleDatabindingRecyclerViewHolder<VDB : ViewDataBinding>(val binding: VDB) : RecyclerView.ViewHolder(binding.root)
