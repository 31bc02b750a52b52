/*
 * Records a new current page in the view model and refreshes the track header, first reloading the
 * OMR view's data when an OMR view exists.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.schoolexam.answer.mapper.toOmrItems

internal class OmrPageUpdater(
    private val activity: QNoteActivity,
    private val page: Int
) {
    suspend operator fun invoke() {
        activity.viewModel.currentProblemNumber = page
        val view = activity.omrView
        if (view == null) {
            // The header shows a one-based number, so page 0 is shown as 1.
            activity.binding.trackHeader.setCurrentPageText(page + 1)
        } else {
            // getSingleProblemOmrData suspends, so the header updates only after the data arrives.
            val omrData = activity.viewModel.getSingleProblemOmrData()
            view.setOmrData(omrData.toOmrItems(activity.viewModel.isAcademyAssignment()))
            activity.binding.trackHeader.setCurrentPageText(page + 1)
        }
    }
}
