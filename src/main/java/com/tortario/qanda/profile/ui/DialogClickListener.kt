package com.tortario.qanda.profile.ui

import android.content.DialogInterface

/**
 * target must match kind, either a ProfilePhoneActivity or a () -> Unit. A mismatch throws
 * ClassCastException on click.
 */
internal class DialogClickListener (
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {

    // Kind 0 closes the phone screen; any other kind runs the given callback
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is ignored, so every button behaves the same.
        when (kind) {
            0 ->
                (target as ProfilePhoneActivity).finish()
            else -> (target as () -> Unit).invoke()
        }
    }
}
