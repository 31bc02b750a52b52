/*
 * Keeps the binding for the rounded style of objective answer row, giving the adapter direct
 * access to its views.
 */
package com.tortario.qanda.schoolexam.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.schoolexam.databinding.ItemOmrRoundedObjectiveAnswerBinding

class OmrRoundedObjectiveAnswerListViewHolder(
    val binding: ItemOmrRoundedObjectiveAnswerBinding
) : RecyclerView.ViewHolder(binding.root)
