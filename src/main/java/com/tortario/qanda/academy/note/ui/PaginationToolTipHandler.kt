/*
 * Pagination tooltip callback that ignores its flag and does nothing.
 */
package com.tortario.qanda.academy.note.ui

object PaginationToolTipHandler : (Boolean) -> Unit {
    override fun invoke(firstOpen: Boolean) = Unit
}
