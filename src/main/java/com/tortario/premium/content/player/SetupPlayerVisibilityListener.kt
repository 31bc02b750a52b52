/*
 * Hides the player controller whenever the double-tap overlay reports it is visible; becoming
 * invisible changes nothing.
 */
package com.tortario.premium.content.player

import com.tortario.qanda.baseapp.ui.player.doubleTap.PlayerDoubleTabVisibilityListener

internal class SetupPlayerVisibilityListener(
    private val activity: PremiumContentPlayerActivity
) : PlayerDoubleTabVisibilityListener {
    override fun onVisible() {
        activity.hideController()
    }

    override fun onInvisible() {
    }
}
