package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderRelatedPostBinding
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.log.ViewLogger

/**
 * Declares nothing beyond its constructor properties and uses binding.root as the item view.
 */
class RelatedPostViewHolder(
    private val binding: ViewholderRelatedPostBinding,
    private val viewLogger: ViewLogger,
    private val viewModel: DetailViewModel,
) : RecyclerView.ViewHolder(binding.root)
