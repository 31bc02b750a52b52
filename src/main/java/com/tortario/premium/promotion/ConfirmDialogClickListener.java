/*
 * Handles a dialog button click by branching on the kind fixed at construction, ignoring which
 * button was pressed: kind 0 returns at once, and any other value reads a ConfirmFragment static
 * field.
 */
package com.tortario.premium.promotion;

import android.content.DialogInterface;

import com.tortario.scanner.ui.fragment.ConfirmFragment;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public ConfirmDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                return;
            default:
                // Reading this field makes sure ConfirmFragment's static state is initialized.
                int ignored = ConfirmFragment.classInitTrigger;
                return;
        }
    }
}
