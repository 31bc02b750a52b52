/*
 * Holds an item row's binding so AbAdapter can fill it.
 */
package com.tortario.qanda.abtest.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.databinding.ItemAbTestBinding

class AbTestItemHolder (
    val binding: ItemAbTestBinding
) : RecyclerView.ViewHolder(binding.root)
