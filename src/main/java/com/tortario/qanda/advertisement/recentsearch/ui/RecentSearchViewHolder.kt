/*
 * Wraps any data binding, so the adapter tells row kinds apart by its binding class.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class RecentSearchViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
