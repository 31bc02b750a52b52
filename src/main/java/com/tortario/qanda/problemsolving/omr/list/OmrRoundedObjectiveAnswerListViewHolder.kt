/*
 * Holds the binding of the item_omr_rounded_objective_answer layout for one RecyclerView row.
 */
package com.tortario.qanda.problemsolving.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrRoundedObjectiveAnswerBinding

class OmrRoundedObjectiveAnswerListViewHolder(
    val binding: ItemOmrRoundedObjectiveAnswerBinding
) : RecyclerView.ViewHolder(binding.root)
