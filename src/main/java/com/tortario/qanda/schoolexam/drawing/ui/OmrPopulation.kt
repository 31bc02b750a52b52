/*
 * Loads OMR data for the current assignment kind, maps it to sheet items and attaches the sheet to
 * the window's decor view.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.view.View
import android.view.ViewGroup
import com.tortario.qanda.schoolexam.answer.mapper.toOmrItems
import com.tortario.qanda.schoolexam.omr.OmrViewInterface

internal suspend fun QNoteActivity.populateOmr(omrView: OmrViewInterface) {
    // The same isAcademyAssignment flag chooses both the data source and the item mapping, so the
    // two always agree.
    val omrData = if (viewModel.isAcademyAssignment())
        viewModel.getSingleProblemOmrData()
    else
        viewModel.getOmrData()

    omrView.setOmrData(omrData.toOmrItems(viewModel.isAcademyAssignment()))
    // The OMR sheet is shown as an overlay on top of the whole window.
    val decorView = window.decorView as ViewGroup
    // Each call adds the view again, so it must run only once for each newly built sheet; adding a
    // view that already has a parent throws.
    decorView.addView(
        omrView as View,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    )
}
