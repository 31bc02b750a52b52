/*
 * Closes a screen when a dialog button is pressed. Kind 0 finishes the report fragment's host
 * activity with a delay, but only if that host is a BaseActivity. Any other kind finishes the
 * nickname activity at once.
 */
package com.tortario.qanda.chat.ui

import android.content.DialogInterface
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.profile.ui.ProfileNicknameActivity

class DialogDismissClickListener2(private val owner: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                owner as ChatReportFragment

                (owner.activity as? BaseActivity)?.finishDelayed()
            }

            else -> {
                owner as ProfileNicknameActivity

                owner.finish()
            }
        }
    }
}
