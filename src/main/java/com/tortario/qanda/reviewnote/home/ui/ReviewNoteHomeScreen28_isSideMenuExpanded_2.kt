/*
 * Each call returns whatever k_2.g gives back for the argument true.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.k_2

internal object ReviewNoteHomeScreen28_isSideMenuExpanded_2 : () -> Any {
    override fun invoke(): Any = k_2.g(true)
}
