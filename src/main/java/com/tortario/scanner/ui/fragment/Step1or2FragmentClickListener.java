package com.tortario.scanner.ui.fragment;

import android.content.DialogInterface;

/**
 * This dialog listener ignores both arguments and only reads a static field of Step1or2Fragment.
 */
public final class Step1or2FragmentClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int marker = Step1or2Fragment.classInitMarker;
    }
}
