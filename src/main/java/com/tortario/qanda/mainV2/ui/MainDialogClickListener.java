/*
 * A dialog click listener whose onClick only reads MainActivity.companion, leaving the dialog and
 * the clicked button untouched.
 */
package com.tortario.qanda.mainV2.ui;

import android.content.DialogInterface;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity.Companion companion = MainActivity.companion;
    }
}
