/*
 * Holds the binding of the rounded five-choice row used for the last question, for direct view
 * access by the adapter.
 */
package com.tortario.qanda.schoolexam.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.schoolexam.databinding.ItemOmrRoundedObjectiveAnswerBinding

class SingleProblemOmrObjectiveRoundedHolder(val binding: ItemOmrRoundedObjectiveAnswerBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
