/*
 * Applies a selected camera mode, given as an adapter position paired with the mode, to the home
 * screen. The mode list is reselected and snapped, the title, message and icon are set, and the
 * formula crop view fades in or out. The view model is told which mode handling to run. Logging
 * and the ripple run only while the bottom sheet is collapsed.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import androidx.core.view.isVisible
import app.base.common.util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.qanda.R

private fun MainHomeFragmentA.setCameraModeData(data: Pair<Int, QandaCameraMode>) {
    val (position, qandaCameraMode) = data
    cameraModeAdapter?.selectedPosition = position
    // notifyDataSetChanged rebinds every item, so both the old and the new selection redraw.
    cameraModeAdapter?.notifyDataSetChanged()

    if (mainBottomSheet.state == BottomSheetBehavior.STATE_COLLAPSED) {
        homeFirebaseLogger.logCameraMode(qandaCameraMode)
    }
    // Without a deeplink every selection snaps. With one, only the position that matches the
    // deeplink's mode snaps, and the qandaCameraMode argument is removed at that point.
    if (deeplink == null) {
        snapHelper.smoothSnapToPosition(position, true)
    } else if (viewModel.cameraModePosition(deeplink!!) == position) {
        snapHelper.smoothSnapToPosition(position, true)
        arguments?.remove("qandaCameraMode")
    }

    binding.camera.mode.cameraTitleTV.setText(qandaCameraMode.titleRes)
    binding.camera.mode.cameraMessageTV.setText(qandaCameraMode.messageRes)

    binding.camera.cameraModeIcon.setImageResource(
        when (qandaCameraMode.ordinal) {
            0 -> R.drawable.ic_quick_formula
            1 -> R.drawable.ic_quick_search
            2 -> R.drawable.ic_quick_question
            3 -> R.drawable.ic_quick_translation
            else -> throw NoWhenBranchMatchedException()
        }
    )

    // The text-question icon needs a question mode and realTimeOnBoarding equal to 4.
    binding.camera.itemMainHomeBodyIcons.textQuestion.isVisible = qandaCameraMode.isQuestion() &&
        viewModel.realTimeOnBoarding.value == 4
    binding.camera.crossHair.root.isVisible = !qandaCameraMode.isFormula()
    // The crop preview fades by alpha, to 1 only for FORMULA, instead of having its visibility
    // toggled.
    binding.camera.cropViewFormulaCameraPreview.animate().let { animator ->
        if (qandaCameraMode == QandaCameraMode.FORMULA) animator.alpha(1F) else animator.alpha(0F)
    }.start()

    when (qandaCameraMode) {
        QandaCameraMode.FORMULA -> viewModel.handleOnlyFormula()
        else -> viewModel.changeRealTimePopup(false)
    }

    if (mainBottomSheet.state == BottomSheetBehavior.STATE_COLLAPSED) {
        ViewUtils.ripple(binding.camera.mode.root)
    }
}
