/*
 * Callback a number button uses to report a click, passing the clicked view.
 */
package com.tortario.qanda.schoolexam.omr

import android.view.View

/**
 * 객관식 part
 */
interface OmrObjectiveNumberButtonListener {
    fun onButtonClick(view: View)
}
