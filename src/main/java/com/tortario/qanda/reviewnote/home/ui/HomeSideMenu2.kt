/*
 * A Boolean callback whose body is empty, so double taps do nothing.
 */
package com.tortario.qanda.reviewnote.home.ui

private val onDoubleTap: (Boolean) -> Unit = {
}
