package com.tortario.qanda.baseapp.ui.player.doubleTap

/**
 * Told about taps on a player's double-tap overlay. The overlay has already seeked when a double
 * tap is reported; the flag tells whether the player was already at the end (front) or at the
 * start (back), so there was nothing to skip.
 */
interface PlayerDoubleTabListener {
    fun onDoubleTabFront(isAtEnd: Boolean)

    fun onDoubleTabBack(isAtStart: Boolean)

    fun onTab()
}
