package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderRecommendQnaBinding
import com.tortario.qanda.log.ViewLogger

/**
 * Pairs the recommended Q&A binding with the logger its click listener uses.
 */
class RecommendQnaViewHolder(
    val binding: ViewholderRecommendQnaBinding,
    val viewLogger: ViewLogger
) : RecyclerView.ViewHolder(binding.root)
