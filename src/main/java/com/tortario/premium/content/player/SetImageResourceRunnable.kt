/*
 * When run, applies resId to the owner's playPauseButton, deferring the image change to whoever
 * runs it.
 */
package com.tortario.premium.content.player

class SetImageResourceRunnable(val owner: LoadPlayerUrlHandler, val resId: Int) :
    Runnable {
    override fun run() {
        owner.playPauseButton.setImageResource(resId)
    }
}
