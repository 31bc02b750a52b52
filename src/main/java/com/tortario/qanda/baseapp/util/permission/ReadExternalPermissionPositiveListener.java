/*
 * Adapts an optional Kotlin no-argument callback to a dialog click listener, running the callback
 * when the attached button is pressed.
 */
package com.tortario.qanda.baseapp.util.permission;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class ReadExternalPermissionPositiveListener implements DialogInterface.OnClickListener {
    /**
     * May be null; the click then has no effect beyond the dialog's own behaviour.
     */
    public final Function0 callback;

    public ReadExternalPermissionPositiveListener(@Nullable Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
      // The button id is ignored, so every button this listener is attached to runs the same
      // callback.
      if(callback != null) callback.invoke();
    }
}
