/*
 * Fragment for the exam report screen, passing its binding's inflate function to its base class
 * and adding no behavior of its own.
 */
package com.tortario.qanda.schoolexam.answer

import android.os.Bundle
import android.view.View

import com.tortario.qanda.schoolexam.databinding.FragmentExamReportBinding

internal class ExamReportFragment :
    Hilt_ExamReportFragment<FragmentExamReportBinding>(FragmentExamReportBinding::inflate) {

    /**
     * Does nothing beyond the superclass call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
