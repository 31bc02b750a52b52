/*
 * Maps track header presses to qNote page moves, keeping every target between index 0 and
 * pageCount minus one.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.schoolexam.drawing.view.trackheader.TrackHeaderNavigationListener
import kotlin.math.max
import kotlin.math.min

class TrackNavigationListener(
    private val activity: QNoteActivity
) : TrackHeaderNavigationListener {
    override fun onPreviousClicked() {
        // Moves one index higher, capped at pageCount - 1: with 5 pages and current 4 it stays at
        // 4; with no track info nothing moves.
        activity.viewModel.trackInfoLiveData.value?.let {
            val maxDisplayNumber = it.pageCount
            activity.qNote.moveToPage(
                min(activity.viewModel.currentProblemNumber + 1, maxDisplayNumber - 1)
            )
        }
    }

    override fun onPreviousLongClicked() {
        activity.viewModel.trackInfoLiveData.value?.let {
            val maxDisplayNumber = it.pageCount
            activity.qNote.moveToPage(maxDisplayNumber - 1)
        }
    }

    /**
     * Moves one index lower but never below 0; the long presses jump straight to the last index or
     * to index 0.
     */
    override fun onNextClicked() {
        activity.qNote.moveToPage(
            max(activity.viewModel.currentProblemNumber - 1, 0)
        )
    }

    override fun onNextLongClicked() {
        activity.qNote.moveToPage(0)
    }
}
