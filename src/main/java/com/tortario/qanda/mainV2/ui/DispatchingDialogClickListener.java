/*
 * A dialog click listener whose branch is chosen by the variant number given to its constructor.
 */
package com.tortario.qanda.mainV2.ui;

import android.content.DialogInterface;

import com.tortario.scanner.ui.fragment.ModifyFragment;

public final class DispatchingDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction: 0 picks the MainActivity branch, and every other value, negative ones
     * included, picks the ModifyFragment branch.
     */
    public final int variant;

    public DispatchingDialogClickListener(int variant) {
        this.variant = variant;
    }

    // Each variant only reads a static member; the click itself does nothing.
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                MainActivity.Companion companion = MainActivity.companion;
                return;
            default:
                int stable = ModifyFragment.$stable;
                return;
        }
    }
}
