package com.tortario.qanda.qna.home.ui

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.qna.databinding.ItemQnaBannerBinding

/**
 * binding is public so the pager can bind banner data through it directly.
 */
class QnaBannerViewHolder(
    val binding: ItemQnaBannerBinding
) : RecyclerView.ViewHolder(binding.root)
