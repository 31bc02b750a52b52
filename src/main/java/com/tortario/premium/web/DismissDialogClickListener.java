/*
 * Closes the dialog on any button click by dismissing it, whichever button was pressed.
 */
package com.tortario.premium.web;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
