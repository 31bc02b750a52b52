/*
 * Holds the binding of a plain five-choice answer row so the adapter can fill its views directly.
 */
package com.tortario.qanda.schoolexam.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.schoolexam.databinding.ItemOmrObjectiveAnswerBinding

class SingleProblemOmrObjectiveHolder(val binding: ItemOmrObjectiveAnswerBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
