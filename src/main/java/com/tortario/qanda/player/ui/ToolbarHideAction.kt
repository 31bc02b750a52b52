/*
 * When invoked, calls i on the activity's player view.
 */
package com.tortario.qanda.player.ui

class ToolbarHideAction(private val activity: PlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.playerView.i()
    }
}
