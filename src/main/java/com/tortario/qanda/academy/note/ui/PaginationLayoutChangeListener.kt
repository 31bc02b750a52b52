package com.tortario.qanda.academy.note.ui

import android.view.View
import com.tortario.qanda.baseapp.util.isLandscape
import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderPaginationView

class PaginationLayoutChangeListener(
    private val activity: AcademyNoteActivity,
    private val context: AcademyNoteActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removes itself first, so each registration updates the pagination once.
        view.removeOnLayoutChangeListener(this)

        updatePagination()
    }

    fun updatePagination() {
        // Falls back to a width of 1 while no first page rect exists (nor the note's pages yet).
        val width = runCatching { activity.getQNote().firstPageRect }.getOrNull()?.width() ?: 1
        // For a 1000 px page this is 1420; with a 1800 px qNote in landscape the margin is (1800 -
        // 1420) / 2 = 190.
        val textWidth = width * 1.42f

        // In landscape the pagination is offset by half of the space left beside the scaled first page
        val moveMarginSize = if (context.isLandscape()) {
            (activity.getQNote().width - textWidth) / 2
        } else {
            0f
        }

        // toInt drops the fraction; a qNote narrower than textWidth gives a negative margin.
        activity.binding.trackHeaderView.setStartMargin(moveMarginSize.toInt())

        activity.binding.trackHeaderView.setPaginationType(
            if (activity.viewModel.isSprintPointer()) {
                TrackHeaderPaginationView.PaginationType.TEXT
            } else {
                TrackHeaderPaginationView.PaginationType.BUTTON
            }
        )

        activity.binding.trackHeaderView.setPage(
            page = activity.viewModel.currentProblemIndex + 1,
            total = activity.viewModel.problems.value?.size ?: 0
        )

        activity.binding.trackHeaderView.binding.paginationView.visibility = View.VISIBLE
    }
}
