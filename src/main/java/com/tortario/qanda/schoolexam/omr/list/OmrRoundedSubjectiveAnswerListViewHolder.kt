/*
 * Holds the data binding for one rounded subjective-answer row so the adapter can reach its views.
 */
package com.tortario.qanda.schoolexam.omr.list

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.schoolexam.databinding.ItemOmrRoundedSubjectiveAnswerBinding

class OmrRoundedSubjectiveAnswerListViewHolder(
    val binding: ItemOmrRoundedSubjectiveAnswerBinding,
) : RecyclerView.ViewHolder(binding.root)
