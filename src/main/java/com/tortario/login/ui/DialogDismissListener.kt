/*
 * Every kind dismisses the dialog on click. Kind 0 does it inside a scope on LoginActivity's
 * companion, which adds no other step.
 */
package com.tortario.login.ui

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog

class DialogDismissListener(
    val dialog: BasicDialog,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                with(LoginActivity) {
                    dialog.dismiss()
                }
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
