/*
 * Holds the data binding for one subjective-answer row so the adapter can reach its views.
 */
package com.tortario.qanda.schoolexam.omr.list

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.schoolexam.databinding.ItemOmrSubjectiveAnswerBinding

class OmrSubjectiveAnswerListViewHolder(
    val binding: ItemOmrSubjectiveAnswerBinding,
) : RecyclerView.ViewHolder(binding.root)
