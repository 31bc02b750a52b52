/*
 * Submit tooltip callback that ignores its flag and does nothing.
 */
package com.tortario.qanda.academy.note.ui

object SubmitToolTipHandler : (Boolean) -> Unit {
    override fun invoke(firstOpen: Boolean) = Unit
}
