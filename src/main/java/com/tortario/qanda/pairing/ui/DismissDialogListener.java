/*
 * Click listener that dismisses the dialog whichever button was pressed, since the which argument
 * is never read.
 */
package com.tortario.qanda.pairing.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        QandaPairingWebActivity.Companion companion = QandaPairingWebActivity.companion;

        dialog.dismiss();
    }
}
