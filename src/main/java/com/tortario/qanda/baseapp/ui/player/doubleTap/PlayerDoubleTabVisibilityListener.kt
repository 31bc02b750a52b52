package com.tortario.qanda.baseapp.ui.player.doubleTap

/**
 * Told when a player's double-tap overlay shows or hides (written from its one implementer,
 * the premium content player's `SetupPlayerVisibilityListener`).
 */
interface PlayerDoubleTabVisibilityListener {
    fun onVisible()

    fun onInvisible()
}
