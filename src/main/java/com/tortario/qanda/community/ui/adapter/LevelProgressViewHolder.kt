package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderLevelProgressBinding

/**
 * Holds the level progress binding; its root becomes the item view.
 */
class LevelProgressViewHolder(
    val binding: ViewholderLevelProgressBinding
) : RecyclerView.ViewHolder(binding.root)
