/*
 * Key listener for a dialog. Its onKey returns false for every event except the back key's
 * release, including the back key's ACTION_DOWN, so those events stay unconsumed.
 */
package com.tortario.qanda.advertisement.search.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes the release of the back key.
public final class AdsBackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}
