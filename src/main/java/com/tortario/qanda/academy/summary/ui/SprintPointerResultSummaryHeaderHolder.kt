/*
 * Holder for a sprint result header row; keeps no binding because it never needs updating.
 */
package com.tortario.qanda.academy.summary.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.academy.databinding.ItemSprintPointerDetailHeaderBinding

class SprintPointerResultSummaryHeaderHolder(
    binding: ItemSprintPointerDetailHeaderBinding
) : RecyclerView.ViewHolder(binding.root)
