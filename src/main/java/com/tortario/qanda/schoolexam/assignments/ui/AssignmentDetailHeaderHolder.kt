/*
 * Holds the header row binding so the adapter can toggle its column frames.
 */
package com.tortario.qanda.schoolexam.assignments.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.schoolexam.databinding.ItemAssignmentDetailHeaderBinding

class AssignmentDetailHeaderHolder(val binding: ItemAssignmentDetailHeaderBinding) : RecyclerView.ViewHolder(binding.root)
