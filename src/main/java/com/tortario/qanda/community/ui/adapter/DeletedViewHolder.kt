package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderCommentDeletedBinding

/**
 * Placeholder row for a deleted comment. It has no bind logic.
 */
class DeletedViewHolder(
    internal val binding: ViewholderCommentDeletedBinding
) : RecyclerView.ViewHolder(binding.root)
