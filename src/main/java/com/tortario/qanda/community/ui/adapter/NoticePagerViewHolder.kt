/*
 * Plain holder that keeps the inflated notice item binding for the pager adapter to fill.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderNoticeItemBinding

internal class NoticePagerViewHolder(
    val binding: ViewholderNoticeItemBinding
) : RecyclerView.ViewHolder(binding.root)
