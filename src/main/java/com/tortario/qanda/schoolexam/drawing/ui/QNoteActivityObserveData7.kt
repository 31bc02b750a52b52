/*
 * Fills the track header from a track's info: the title, the current and total page numbers, and
 * whether the previous and next buttons are enabled.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.view.View
import com.tortario.qanda.domain.problemsolving.model.TrackInfo
import kotlin.jvm.internal.Lambda

internal class QNoteActivityObserveData7(
    private val activity: QNoteActivity,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        val info = p1 as TrackInfo

        activity.binding.trackTitle.text = info.title

        val trackHeader = activity.binding.trackHeader
        // The problem number is zero-based, so problem 0 of 5 shows as 1 / 5, with previous
        // disabled and next enabled.
        val current = activity.viewModel.currentProblemNumber + 1
        val total = info.problemCount
        trackHeader.binding.layoutPaging.visibility = View.VISIBLE
        trackHeader.binding.textCurrentPage.text = current.toString()
        trackHeader.binding.textTotalPage.text = total.toString()
        trackHeader.binding.buttonPrev.isEnabled = current > 1
        trackHeader.binding.buttonNext.isEnabled = current < total
    }
}
