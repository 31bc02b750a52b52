/*
 * Holder for one summary detail row, keeping its binding for the adapter to fill.
 */
package com.tortario.qanda.academy.summary.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.academy.databinding.ItemSummaryDetailBinding

class PreSummaryHolder(
    val binding: ItemSummaryDetailBinding
) : RecyclerView.ViewHolder(binding.root)
