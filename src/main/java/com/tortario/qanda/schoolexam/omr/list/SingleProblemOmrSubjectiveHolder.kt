/*
 * Holds the binding of a plain number-entry answer row so the adapter can set its text, checks and
 * listeners.
 */
package com.tortario.qanda.schoolexam.omr.list

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.schoolexam.databinding.ItemOmrIntegerSubjectiveAnswerBinding

class SingleProblemOmrSubjectiveHolder(val binding: ItemOmrIntegerSubjectiveAnswerBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
