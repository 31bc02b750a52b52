/*
 * Holds a problem row binding for the adapter to fill on bind.
 */
package com.tortario.qanda.schoolexam.assignments.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.schoolexam.databinding.ItemAssignmentDetailBinding

class AssignmentDetailHolder(val binding: ItemAssignmentDetailBinding) : RecyclerView.ViewHolder(binding.root)
