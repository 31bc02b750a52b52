/*
 * Has the same SingleCtaButtonDialog callback type as the dialog click handlers that this package
 * passes to setOnButtonClick.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class RegisterStudentFailClick: (SingleCtaButtonDialog) -> Unit {

    init {
        throw NullPointerException()
    }

    override fun invoke(it: SingleCtaButtonDialog) {

        throw NullPointerException()
    }
}
