/*
 * Handles a pick in a SelectOptionDialog: value 0 switches the solve manager to mode 1, and every
 * pick dismisses the dialog.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout

class SolveCheckBoxCallback(
    private val activity: PundaExamTrackSolveActivity,
    private val dialog: SelectOptionDialog
) : CheckBoxLayout.CheckBoxCallBack {
    /**
     * No value is ever reported as checked.
     */
    override fun shouldCheck(value: Int?) = false

    override fun onUnchecked() {}

    override fun onChecked(value: Int?) {
        if (value == 0) {
            activity.solveManager?.setSolveMode(1)
        }
        dialog.dismiss()
    }
}
