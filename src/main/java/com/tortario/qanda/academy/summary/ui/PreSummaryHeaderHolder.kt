/*
 * Holder for the fixed header row; the view is never bound to data, so no binding is kept.
 */
package com.tortario.qanda.academy.summary.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.academy.databinding.ItemSummaryDetailHeaderBinding

class PreSummaryHeaderHolder(
    binding : ItemSummaryDetailHeaderBinding
) : RecyclerView.ViewHolder(binding.root)
