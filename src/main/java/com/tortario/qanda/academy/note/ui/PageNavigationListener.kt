/*
 * Turns track header navigation events into view model page changes. For back, delete, header open
 * and header close, the timer is synced to the target page before the jump, so both point at the
 * same index.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderNavigationListener

class PageNavigationListener(
    private val activity: AcademyNoteActivity
) : TrackHeaderNavigationListener {
    override fun onPageClicked(page: Int) {
        activity.viewModel.jumpToPage(index = page)
    }

    /**
     * With no problem list loaded, the size falls back to 0 and the target index becomes -1.
     */
    override fun onBackPressed() {
        // Back goes to the last page: 5 pages give index 4.
        val currentPageIndex = (activity.viewModel.problems.value?.size ?: 0) - 1

        activity.viewModel.apply {
            syncTimerToPage(currentPage = currentPageIndex)
            jumpToPage(index = currentPageIndex)
        }
    }

    override fun onAddPage() {
        // Adding a page only asks the view model for its page popup, and no jump happens here.
        activity.viewModel.getPagePopup()
    }

    override fun onDeletePage() {
        // Deleting moves back one page. From index 3 the target is 2, and from index 0 it is -1.
        val pageIndexToMove = activity.viewModel.currentProblemIndex - 1

        activity.viewModel.apply {
            syncTimerToPage(currentPage = pageIndexToMove)
            jumpToPage(index = pageIndexToMove)
        }
    }

    override fun onHeaderOpened() {
        // Opening the header always returns to index 0.
        val pageIndexToMove = 0

        activity.viewModel.apply {
            syncTimerToPage(currentPage = pageIndexToMove)
            jumpToPage(index = pageIndexToMove)
        }
    }

    override fun onHeaderClosed() {
        // Closing the header moves forward one page, for example from index 2 to 3.
        val pageIndexToMove = activity.viewModel.currentProblemIndex + 1

        activity.viewModel.apply {
            syncTimerToPage(currentPage = pageIndexToMove)
            jumpToPage(index = pageIndexToMove)
        }
    }
}
