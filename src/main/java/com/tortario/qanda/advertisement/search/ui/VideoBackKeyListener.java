/*
 * Dialog key listener whose onKey returns false for every event except the back key's release, so
 * the back key's ACTION_DOWN and all other keys stay unconsumed.
 */
package com.tortario.qanda.advertisement.search.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes the release of the back key.
public final class VideoBackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}
