/*
 * Updates the note screen each time the grading status changes.
 */
package com.tortario.qanda.academy.note.ui

import android.view.View
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderPaginationView

class GradingStatusCallback(
    private val activity: AcademyNoteActivity
) : (GradingStatus?) -> Unit {
    override fun invoke(status: GradingStatus?) {
        // Only a completed grading enables long clicks, moves in both directions, note fling and
        // the note icon, and no status turns them back off here.
        if (status == GradingStatus.GRADED_COMPLETED) {
            activity.binding.trackHeaderView.apply {
                isLongClickable = true
                setMoveDirection(TrackHeaderPaginationView.Companion.MoveDirection.BOTH)
            }

            activity.getQNote().setFling(true)
            activity.binding.ivNote.visibility = View.VISIBLE
        }

        // The options menu is rebuilt for every status, null included.
        activity.invalidateOptionsMenu()
    }
}
