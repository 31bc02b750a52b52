/*
 * Holds the binding of the item_omr_objective_answer layout for one RecyclerView row.
 */
package com.tortario.qanda.problemsolving.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrObjectiveAnswerBinding

class OmrObjectiveAnswerListViewHolder(
    val binding: ItemOmrObjectiveAnswerBinding
) : RecyclerView.ViewHolder(binding.root)
