package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderAdNetworkBinding

/**
 * Only wraps the network-ad layout; no binding methods are defined here.
 */
class FeedNetworkAdViewHolder(
    private val binding: ViewholderAdNetworkBinding,
    private val lifecycleOwner: r5.j
): RecyclerView.ViewHolder(binding.root)
