/*
 * Rounded-layout counterpart of the subjective holder: keeps the binding and uses its root as the
 * item view.
 */
package com.tortario.qanda.problemsolving.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrIntegerReoundedSubjectiveAnswerBinding

class SingleProblemOmrSubjectiveRoundedHolder(
    val binding: ItemOmrIntegerReoundedSubjectiveAnswerBinding
) : RecyclerView.ViewHolder(binding.root)
