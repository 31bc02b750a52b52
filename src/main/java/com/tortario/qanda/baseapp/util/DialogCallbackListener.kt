/*
 * Turns a lambda into a dialog click listener; the callback runs for any kind and for any button
 * clicked.
 */
package com.tortario.qanda.baseapp.util

import android.content.DialogInterface

class DialogCallbackListener(
    val kind: Int,
    val callback: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> callback()
            else -> callback()
        }
    }
}
