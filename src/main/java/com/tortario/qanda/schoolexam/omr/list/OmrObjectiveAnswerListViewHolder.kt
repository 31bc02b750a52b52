/*
 * Holds the generated binding for one objective answer row, so the adapter can reach its views
 * when binding.
 */
package com.tortario.qanda.schoolexam.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.schoolexam.databinding.ItemOmrObjectiveAnswerBinding

class OmrObjectiveAnswerListViewHolder(val binding: ItemOmrObjectiveAnswerBinding) :
    RecyclerView.ViewHolder(binding.root)
