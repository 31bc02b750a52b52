/*
 * Adapts a plain function into a dismiss listener, running it on each dismiss and ignoring the
 * dialog.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface

class DismissCallbackListener(
    private val onDismiss: () -> Unit,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        onDismiss.invoke()
    }
}
