/*
 * Callback pair for play and pause button clicks on a player control view.
 */
package com.tortario.qanda.baseapp.ui.player.controllers

interface OnPlayerControlViewButtonClickListener {
    fun onPlayButtonClick()
    fun onPauseButtonClick()
}
