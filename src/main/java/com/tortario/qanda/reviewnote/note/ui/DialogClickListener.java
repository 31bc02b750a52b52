/*
 * Click listener whose onClick only reads ReviewNoteActivity.Companion into a local, ignoring the
 * dialog and which.
 */
package com.tortario.qanda.reviewnote.note.ui;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
      ReviewNoteActivity.Companion companion = ReviewNoteActivity.Companion;
    }
}
