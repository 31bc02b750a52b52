/*
 * Holds the binding of the item_omr_rounded_subjective_answer layout for one RecyclerView row.
 */
package com.tortario.qanda.problemsolving.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrRoundedSubjectiveAnswerBinding

class OmrRoundedSubjectiveAnswerListViewHolder(
    val binding: ItemOmrRoundedSubjectiveAnswerBinding
) : RecyclerView.ViewHolder(binding.root)
