package com.tortario.qanda.academy.nfc.ui;

import android.content.DialogInterface;

import com.tortario.scanner.ui.fragment.Step1or2Fragment;
import com.tortario.scrapnote.ui.activity.ScrapNoteStudyActivity;

/* Shared click listener; the type selects which behaviour runs. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once at construction, so one listener instance always runs the same branch.
     */
    public final int type;

    public DialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The static reads only make sure the owning class is initialized.
        switch (this.type) {
            case 0:
                int nfcWriteStable = DebugNfcWriteActivity.$stable;
                dialogInterface.dismiss();
                return;
            case 1:
                int stepStable = Step1or2Fragment.$stable;
                return;
            default:
                ScrapNoteStudyActivity.Companion companion = ScrapNoteStudyActivity.Companion;
                return;
        }
    }
}
