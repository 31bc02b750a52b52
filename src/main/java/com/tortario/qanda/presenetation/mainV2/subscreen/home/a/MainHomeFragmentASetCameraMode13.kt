/*
 * Applies a bottom-sheet state to the home camera screen. The state decides which camera icons,
 * guide texts and real-time overlays are shown, whether the camera preview starts or stops, and
 * what the view models are told. Half-expanded and expanded hide the real-time overlays and
 * request a capture and the real-time calculator guide, while collapsed restores the camera tools
 * and restarts the preview. The paused flag links successive calls: collapsing sets it, and the
 * next half-expanded or expanded call records a start time and clears it.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.base.common.util.ActivityUtils
import app.base.common.util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.baseapp.R
import com.tortario.camera.CameraState

private fun MainHomeFragmentA.setCameraMode(type: Int) {
    var stopState = CameraState.Stop
    val context = this.context

    if (type == BottomSheetBehavior.STATE_HALF_EXPANDED) {
        // Only half-expanded can show the second tutorial step, and only while the math question
        // guide is pending and the policy setting has not been shown.
        if (localStore.shouldShowMathQuestionGuide && !localStore.isPolicySettingShown) {
            showTutoStep2()
        }
    } else if (type == BottomSheetBehavior.STATE_COLLAPSED) {
        R.style.hide(binding.whatsQesButtonGuideText)
    }
    // Runs when type is half-expanded or when the sheet itself currently reports expanded. The
    // only-question handling is skipped while a deeplink or image key is pending.
    if (type == BottomSheetBehavior.STATE_HALF_EXPANDED || mainBottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
        if (deeplink == null && imageKey == null) {
            activityViewModel.handleOnlyQuestion()
        }
        activityViewModel.changeLoadingView(true)
    }
    if (type != BottomSheetBehavior.STATE_COLLAPSED) {
        viewModel.setCapture()
    }
    // The help and flash icons show only when collapsed. The text-question icon also needs the
    // current mode to be a question mode.
    binding.camera.itemMainHomeBodyIcons.help.isVisible = type == BottomSheetBehavior.STATE_COLLAPSED

    binding.camera.itemMainHomeBodyIcons.mainHomeCameraFlash.isVisible = type == BottomSheetBehavior.STATE_COLLAPSED

    binding.camera.itemMainHomeBodyIcons.textQuestion.isVisible =
        type == BottomSheetBehavior.STATE_COLLAPSED && viewModel.cameraMode.value.second.isQuestion()
    binding.notificationCamera.isVisible = type == BottomSheetBehavior.STATE_HALF_EXPANDED

    // isInvisible keeps the crop preview's layout space while it is hidden in every non-collapsed
    // state.
    binding.camera.cropViewFormulaCameraPreview.isInvisible = type != BottomSheetBehavior.STATE_COLLAPSED

    binding.notificationCameraDot.isVisible =
        type == BottomSheetBehavior.STATE_HALF_EXPANDED && viewModel.questionGuideAnimator.value

    // Every state except COLLAPSED clears the real-time overlays and closes the popup.
    if (type != BottomSheetBehavior.STATE_COLLAPSED) {
        binding.camera.mode.root.animate().cancel()
        R.style.hide(binding.camera.realTimeBody.tvRealTimeTitle)
        R.style.hide(binding.camera.realTimeBody.realTimeModeSwitch)
        R.style.hide(binding.camera.realTimeBody.latexExpression)
        R.style.hide(binding.camera.realTimeBody.clAnswer)
        R.style.hide(binding.camera.crossHair.root)
        viewModel.changeRealTimePopup(false)
    }

    if (type != BottomSheetBehavior.STATE_COLLAPSED) {
        activityViewModel.openRealTimeCalculatorGuide()
    }

    when (type) {
        BottomSheetBehavior.STATE_HALF_EXPANDED -> {
            // With an available camera, the preview starts only from the stopped state. If the
            // check fails, or context is null so the let yields null, the start is requested
            // regardless of camera state.
            if (context?.let { ActivityUtils.isAvailableCamera(it) } == true) {
                if (viewModel.camerastate.value == stopState) { // view가 stop 상태일 때만 camera를 시작한다
                    cameraInterface?.startCameraPreview()
                }
            } else {
                cameraInterface?.startCameraPreview()
            }
        }
        BottomSheetBehavior.STATE_EXPANDED -> {
            // Mirrors the half-expanded case: with an available camera the preview stops only from
            // Start, otherwise stop is requested unconditionally.
            if (context?.let { ActivityUtils.isAvailableCamera(it) } == true) {
                if (viewModel.camerastate.value == CameraState.Start) { // view가 start 상태일 때만 camera를 멈춘다
                    cameraInterface?.stopCameraPreview()
                }
            } else {
                cameraInterface?.stopCameraPreview()
            }
        }
        BottomSheetBehavior.STATE_COLLAPSED -> {
            onBottomSheetCollapsed()

            // Marks the screen paused so the next half-expanded or expanded call records a new
            // start time. The enabled back callback then takes back presses while collapsed.
            paused = true
            backPressedCallback.isEnabled = true
            homeFirebaseLogger.logCameraMode(viewModel.cameraMode.value.second)
            binding.cameraModeList.scrollToPosition(0)

            viewModel.handleOnlyFormula()
            ViewUtils.ripple(binding.camera.mode.root)

            binding.camera.crossHair.root.isVisible = !viewModel.cameraMode.value.second.isFormula()

            if (context?.let { ActivityUtils.isAvailableCamera(it) } == true) {
                if (viewModel.camerastate.value == stopState) { // view가 stop 상태일 때만 camera를 시작한다
                    cameraInterface?.startCameraPreview()
                }
            } else {
                cameraInterface?.startCameraPreview()
            }
        }
    }

    // Example: a collapse sets paused to true, and a later half-expand stores System.nanoTime()
    // divided by 1000 (microseconds) and clears paused, so a following expand keeps the first
    // value. A collapsed call never passes this check because of its type.
    if (paused && (type == BottomSheetBehavior.STATE_EXPANDED || type == BottomSheetBehavior.STATE_HALF_EXPANDED)) {
        startTimeNanos = System.nanoTime() / 1000

        paused = false
    }
}
