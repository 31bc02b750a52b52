/*
 * Callbacks the track header uses to report page taps, page changes and opening.
 */
package com.tortario.qanda.qnote.drawing.view.trackheader

interface TrackHeaderNavigationListener {
    fun onPageClicked(page: Int)
    fun onBackPressed()
    fun onAddPage()
    fun onDeletePage()
    fun onHeaderOpened()
    fun onHeaderClosed()
}
