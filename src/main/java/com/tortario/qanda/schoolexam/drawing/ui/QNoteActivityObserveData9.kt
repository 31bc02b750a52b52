/*
 * Loads the list of single-problem bitmaps into the note view along with the track id. Once the
 * view is laid out, it aligns the track header and starts observing the timer text and the timer
 * notifications.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.graphics.Bitmap
import androidx.core.view.doOnLayout
import com.tortario.qanda.baseapp.util.isTablet
import kotlin.jvm.internal.Lambda

internal class QNoteActivityObserveData9(
    private val activity: QNoteActivity,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        val singleProblems: List<Bitmap?>
        singleProblems = p1 as List<Bitmap?>

        with(qNote) {

            val trackId: String
            trackId = activity.viewModel.problemContent.trackId

            initImages(singleProblems, activity, trackId)

            // This runs only after the note view has a size, because the margin depends on its
            // width.
            doOnLayout {

                val firstPageRect = activity.qNote.getFirstPageRect()
                // A missing first-page rectangle counts as width 1. For example, a 1000 px view
                // whose first page is 500 px gives 710 here, so the tablet margin is 145; other
                // devices get 0.
                val qNoteWidth = (firstPageRect?.width() ?: 1) * 1.42f
                val margin: Number = if (activity.isTablet()) {
                    (activity.qNote.getWidth() - qNoteWidth) / 2
                } else {
                    0
                }
                activity.binding.trackHeader.setStartMargin(margin.toInt())

                activity.viewModel.timerTextLiveData.observe(
                    activity,
                    QNoteActivityObserveData911(activity)
                )

                activity.viewModel.timerNotificationLiveData.observe(
                    activity,
                    QNoteActivityObserveData912(activity)
                )
            }
        }
    }

    private val qNote
        get() = activity.qNote
}
