/*
 * Callbacks for taps and long presses on the track header's previous and next buttons.
 */
package com.tortario.qanda.schoolexam.drawing.view.trackheader

interface TrackHeaderNavigationListener {
    fun onPreviousClicked()
    fun onPreviousLongClicked()
    fun onNextClicked()
    fun onNextLongClicked()
}
