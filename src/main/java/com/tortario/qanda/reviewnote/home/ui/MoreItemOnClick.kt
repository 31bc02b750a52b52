/*
 * Wraps a no-argument click callback in a class that forwards each call.
 */
package com.tortario.qanda.reviewnote.home.ui

private class MoreItemOnClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = onClick()
}
