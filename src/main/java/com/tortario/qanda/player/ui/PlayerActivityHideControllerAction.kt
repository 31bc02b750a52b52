/*
 * Callable action that, when invoked, calls i on the activity's player view.
 */
package com.tortario.qanda.player.ui

private class PlayerActivityHideControllerAction(private val activity: PlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.playerView.i()
    }
}
