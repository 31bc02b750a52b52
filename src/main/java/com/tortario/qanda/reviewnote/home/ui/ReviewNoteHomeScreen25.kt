/*
 * Supplies ScreenDefault.DEFAULT, typed only as Any, on every call.
 */
package com.tortario.qanda.reviewnote.home.ui

import defaults.ScreenDefault

internal object ReviewNoteHomeScreen25 : () -> Any {
    override fun invoke(): Any = ScreenDefault.DEFAULT
}
