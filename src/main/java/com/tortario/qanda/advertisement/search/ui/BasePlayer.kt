package com.tortario.qanda.advertisement.search.ui

/**
 * An interface for playing video ads; wraps the Covi player and ExoPlayer.
 */
interface BasePlayer {
    /**
     * Click functionality
     */
    fun click()

    /**
     * Play video ad
     */
    fun play()

    /**
     * Pause video
     */
    fun pause()

    /**
     * Release all resources
     */
    fun release()
}
