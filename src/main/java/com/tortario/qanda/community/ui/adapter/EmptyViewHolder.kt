/*
 * Holds the empty-comment layout as a row with no data to bind.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderEmptyCommentBinding

class EmptyViewHolder(binding: ViewholderEmptyCommentBinding) : RecyclerView.ViewHolder(binding.root)
