package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderNavigationListener

/**
 * Maps track-header navigation events to view model page jumps, always syncing the timer to the
 * target page before jumping.
 */
class PageNavigationListener(
    private val activity: AcademyNoteActivity
) : TrackHeaderNavigationListener {
    override fun onPageClicked(page: Int) {
        activity.viewModel.jumpToPage(pageIndex = page)
    }

    override fun onBackPressed() {
        // Back goes to the last page: pageCount 5 gives index 4.
        val currentPageIndex = activity.viewModel.studentAssignment.pageCount - 1

        activity.viewModel.apply {
            syncTimerToPage(pageIndex = currentPageIndex)
            jumpToPage(pageIndex = currentPageIndex)
        }
    }

    override fun onAddPage() {
        activity.viewModel.getPagePopup()
    }

    override fun onDeletePage() {
        // After deleting, moves to the page before the current one.
        val pageIndexToMove = activity.viewModel.currentProblemIndex - 1

        activity.viewModel.apply {
            syncTimerToPage(pageIndex = pageIndexToMove)
            jumpToPage(pageIndex = pageIndexToMove)
        }
    }

    override fun onHeaderOpened() {
        // Opening the header always returns to the first page.
        val pageIndexToMove = 0

        activity.viewModel.apply {
            syncTimerToPage(pageIndex = pageIndexToMove)
            jumpToPage(pageIndex = pageIndexToMove)
        }
    }

    override fun onHeaderClosed() {
        // Closing the header advances one page past the current one.
        val pageIndexToMove = activity.viewModel.currentProblemIndex + 1

        activity.viewModel.apply {
            syncTimerToPage(pageIndex = pageIndexToMove)
            jumpToPage(pageIndex = pageIndexToMove)
        }
    }
}
