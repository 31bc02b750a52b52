/*
 * Adapts an optional Kotlin no-argument callback to a dialog cancel listener, so cancelling the
 * dialog runs the callback.
 */
package com.tortario.qanda.baseapp.util.permission;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class ReadExternalPermissionCancelListener implements DialogInterface.OnCancelListener {
    /**
     * May be null; the listener then does nothing when the dialog is cancelled.
     */
    public final Function0 callback;

    public ReadExternalPermissionCancelListener(@Nullable Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
      // The null check keeps cancellation harmless without a callback; the callback's return value
      // is discarded.
      if(callback != null) callback.invoke();
    }
}
