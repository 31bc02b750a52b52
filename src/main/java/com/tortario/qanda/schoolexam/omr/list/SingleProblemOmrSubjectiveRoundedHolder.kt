/*
 * Holds the binding of the rounded number-entry row shown last in the list, for direct view access
 * by the adapter.
 */
package com.tortario.qanda.schoolexam.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.schoolexam.databinding.ItemOmrIntegerReoundedSubjectiveAnswerBinding

class SingleProblemOmrSubjectiveRoundedHolder(val binding: ItemOmrIntegerReoundedSubjectiveAnswerBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
