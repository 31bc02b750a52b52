/*
 * Function object that returns the result of k_2.g called with an empty string.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.k_2

private object SelectedNoteNameInitializer : () -> Any? {
    override fun invoke(): Any? = k_2.g("")
}
