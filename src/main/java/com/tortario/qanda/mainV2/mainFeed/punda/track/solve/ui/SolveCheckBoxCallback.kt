package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

import com.tortario.qanda.baseapp.ui.dialog.CheckBoxDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout

class SolveCheckBoxCallback(
    private val activity: PundaExamTrackSolveActivity,
    private val dialog: CheckBoxDialog
) : CheckBoxLayout.Listener {
    override fun shouldIgnore(value: Int?) = false

    override fun onValueChanged(value: Int?) {}

    override fun onConfirmed(value: Int?) {
        // Only the value 0 turns solve mode on. Null and other values just close the dialog.
        if (value == 0) {
            activity.solveManager?.setSolveMode(true)
        }
        dialog.dismiss()
    }

    override fun onLayoutReady(layout: CheckBoxLayout?) {
        // A null layout is skipped.
        layout?.check()
    }
}
