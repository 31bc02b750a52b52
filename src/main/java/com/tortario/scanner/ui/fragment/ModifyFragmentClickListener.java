/*
 * Dialog click listener whose onClick reads ModifyFragment.classInitMarker into a local and
 * ignores both arguments.
 */
package com.tortario.scanner.ui.fragment;

import android.content.DialogInterface;

public final class ModifyFragmentClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int marker = ModifyFragment.classInitMarker;
    }
}
