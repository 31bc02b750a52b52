/*
 * Wraps one subjective-answer list item's binding so an adapter can reach that row's views.
 */
package com.tortario.qanda.problemsolving.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrSubjectiveAnswerBinding

class OmrSubjectiveAnswerListViewHolder(
    val binding: ItemOmrSubjectiveAnswerBinding
) : RecyclerView.ViewHolder(binding.root)
