/*
 * When invoked, passes the received s_2 and the stored text to r_2.d.
 */
package com.tortario.qanda.design

import a3.r_2
import a3.s_2

internal class QandaAlertDialogTextSemantics(
    private val text: String
) : (s_2) -> Unit {
    override fun invoke(semantics: s_2) {
        r_2.d(semantics, text)
    }
}
