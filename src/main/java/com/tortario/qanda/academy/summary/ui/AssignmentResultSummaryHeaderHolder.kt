/*
 * Header row holder for the assignment summary list; it keeps only the binding's root.
 */
package com.tortario.qanda.academy.summary.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.academy.databinding.ItemAssignmentDetailHeaderBinding

internal class AssignmentResultSummaryHeaderHolder(binding: ItemAssignmentDetailHeaderBinding) : RecyclerView.ViewHolder(binding.root)
