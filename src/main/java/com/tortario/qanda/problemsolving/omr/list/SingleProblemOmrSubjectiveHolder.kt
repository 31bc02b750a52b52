/*
 * Recycler view holder keeping the integer subjective answer binding, whose root becomes the item
 * view.
 */
package com.tortario.qanda.problemsolving.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrIntegerSubjectiveAnswerBinding

class SingleProblemOmrSubjectiveHolder(
    val binding: ItemOmrIntegerSubjectiveAnswerBinding
) : RecyclerView.ViewHolder(binding.root)
