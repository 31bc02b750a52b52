/*
 * Button handler that dismisses the dialog given at construction and ignores the invoke argument.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class ShowNotAvailableDismissLambda(
    val dialog: SingleCtaButtonDialog,
) : (SingleCtaButtonDialog) -> Unit {

    override fun invoke(shownDialog: SingleCtaButtonDialog) {
        dialog.dismiss()
    }
}
