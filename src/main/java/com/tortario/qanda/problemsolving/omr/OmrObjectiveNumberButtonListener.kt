/*
 * Click callback used by OmrObjectiveNumberButton, receiving the clicked view.
 */
package com.tortario.qanda.problemsolving.omr

import android.view.View

interface OmrObjectiveNumberButtonListener {
    fun onButtonClick(view: View)
}
