/*
 * Button callback that dismisses the dialog captured at construction and ignores the dialog passed
 * to invoke.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class DismissDialogCallback(
    private val dialog: SingleCtaButtonDialog,
): (SingleCtaButtonDialog) -> Unit {

    override fun invoke(it: SingleCtaButtonDialog) {
        dialog.dismiss()
    }
}
