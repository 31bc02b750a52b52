/*
 * Assignment summary row holder; its binding stays public so row views can be filled.
 */
package com.tortario.qanda.academy.summary.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.academy.databinding.ItemAssignmentDetailBinding

internal class AssignmentResultSummaryHolder(val binding: ItemAssignmentDetailBinding) : RecyclerView.ViewHolder(binding.root)
