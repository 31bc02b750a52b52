package com.tortario.qanda.schoolexam.result.ui;

import android.content.DialogInterface;

/**
 * Both dialog and which are ignored, so every button of the dialog is handled the same way.
 */
public final class ScoreResultDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only reads the activity's companion; the click has no further effect.
        SchoolExamScoreResultActivity.Companion holder = SchoolExamScoreResultActivity.Companion;
    }
}
