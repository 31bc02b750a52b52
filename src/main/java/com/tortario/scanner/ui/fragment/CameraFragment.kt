/*
 * Runs the scanning camera screen. It picks a CameraX or legacy camera backend, starts the preview
 * once camera permission is held, and fits the toolbar, thumbnail and buttons to the current
 * screen kept in the activity-wide view model. The shutter button captures a photo and may crop it
 * to the visible preview area. It then stores the URI in the activity view model, moves the screen
 * state to a crop step and opens the crop fragment. The album, complete and back actions also set
 * the next screen state before they navigate or pop the back stack. These handlers branch on
 * currentScreen and throw IllegalStateException for states they do not expect.
 */
package com.tortario.scanner.ui.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tortario.qanda.baseapp.camera.CameraInterface
import com.tortario.qanda.baseapp.camera.camerax.CameraXInterface
import com.tortario.qanda.baseapp.camera.legacy.LegacyCameraInterface
import com.tortario.qanda.baseapp.camera.hasFrontFullLevelCamera
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.transition.ChangeBounds
import com.tortario.qanda.baseapp.camera.takePictureAwait
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil
import com.tortario.qanda.baseapp.util.setMargins
import com.tortario.qanda.core.app.safeRun
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragCameraBinding
import com.tortario.scanner.ui.viewModel.CameraFragViewModel
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ScannerBaseFragment::class)
class CameraFragment : Hilt_CameraFragment<FragCameraBinding>(CameraFragmentInflater) {

    /**
     * Scoped to the activity, so the screen state and the problem and solution scan lists are
     * shared with the other scanner fragments and outlive this fragment.
     */
    private val scannerViewModel by activityViewModels<ScannerActivityViewModel>()
    /**
     * Scoped to this fragment; only used here to crop a captured image to the preview size.
     */
    private val cameraViewModel by viewModels<CameraFragViewModel>()
    /**
     * Only modifyFrom is read, and it is forwarded unchanged to the crop fragment after a capture.
     */
    internal val args by navArgs<CameraFragmentArgs>()

    private fun getActivityViewModel() = scannerViewModel

    companion object {
        /**
         * True when the preview area is shorter than a 3:4 portrait frame of its width. For
         * example, a width of 1080 gives 1080 / 3 * 4 = 1440, so a height of 1300 returns true and
         * a height of 1600 returns false. Float division keeps widths that are not multiples of 3
         * exact.
         */
        fun isPreviewBelowRatio(fragment: CameraFragment) =
            fragment.binding.dummyPreview.width / 3f * 4 > fragment.binding.dummyPreview.height
    }

    /**
     * Assigned in onViewCreated; null until then. The capture coroutine takes a local copy before
     * using it.
     */
    internal var cameraInterface: CameraInterface? = null

    /**
     * Built as a property so it exists before the view is set up; when the user grants permission
     * it starts the preview that onViewCreated skipped.
     */
    private val requestCameraPermission = CameraPermissionUtil.run { createCameraPermission(
        onGranted = {
            cameraInterface?.startPreview()
        }
    ) }

    /**
     * Passing 0 as the theme applies no theme override. The negative button has an empty handler,
     * so cancelling only dismisses the dialog and onPosClick is never run.
     */
    private fun showDiscardConfirm(onPosClick: () -> Unit) {
        MaterialAlertDialogBuilder(requireContext(), 0).apply {
            setTitle(R.string.scanner_save_dialog_title)
            setMessage(R.string.scanner_save_dialog_message)
            setPositiveButton(R.string.scanner_save_dialog_confirm) { _, _ ->
                onPosClick.invoke()
            }
                .setNegativeButton(R.string.scanner_save_dialog_cancel) { _, _ -> }
                .show()
        }
    }

    /**
     * The screen state is set before popping, so the destination that comes back into view reads
     * the new state.
     */
    private fun navigateToScreen(screen: CurrentScreen) {
        getActivityViewModel().setCurrentScreen(screen)
        findNavController().popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before super inflates the binding, so shared-element moves in both directions
        // animate bounds over 500 ms.
        sharedElementEnterTransition = ChangeBounds().apply {
            duration = 500L
        }
        sharedElementReturnTransition = ChangeBounds().apply {
            duration = 500L
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // CameraX is used unless the device runs API 22 or lower and needs the legacy camera
        val useCameraX = context?.let {
            // A null context also selects the legacy interface, because the let block is skipped
            // and the elvis yields false.
            !(Build.VERSION.SDK_INT <= 22 && it.hasFrontFullLevelCamera())
        } ?: false
        cameraInterface = if (useCameraX) {
            CameraXInterface(
                requireContext(),
                viewLifecycleOwner,
                binding.cameraSurface
            )
        } else {
            LegacyCameraInterface(
                requireContext(),
                viewLifecycleOwner,
                binding.cameraSurface
            )
        }

        // Both backends render into the same cameraSurface, so the touch listener is attached
        // whichever one was chosen.
        binding.cameraSurface.setOnTouchListener(CameraTouchListener(this))

        // Without permission the preview is not started here; it starts from the onGranted
        // callback of requestCameraPermission.
        if (!CameraPermissionUtil.isCameraPermissionGranted(requireContext())) {
            safeRun {
                CameraPermissionUtil.showCameraPermissionDialog(it, onPermissionSetting = {
                    CameraPermissionUtil.run { requestCameraPermission.requestCameraPermission() }
                })
            }
        } else {
            cameraInterface?.startPreview()
        }

        with(binding) {
            // Take screens show the newest scan as a thumbnail plus a count, and enable complete
            // only when at least one scan exists. Modify screens hide the album, count, complete
            // button and description because they replace a single image.
            when (getActivityViewModel().currentScreen.value) {
                CurrentScreen.CameraTakeProblem -> {
                    complete.isEnabled = getActivityViewModel().problemScans.size > 0
                    album.isVisible = getActivityViewModel().problemScans.size > 0
                    albumCount.isVisible = getActivityViewModel().problemScans.size > 0
                    albumCount.text = getActivityViewModel().problemScans.size.toString()

                    if (album.isVisible) {
                        // The last element is the most recent scan; this is reached only when
                        // album is visible, which means the list is non-empty.
                        album.loadImage(getActivityViewModel().problemScans[getActivityViewModel().problemScans.size - 1].cropBitmap)
                    }
                    description.text = "네 모서리에 맞게 초점을 맞춰 찍어주세요"
                    camera.title = getText(R.string.camera_problem_title)
                }
                CurrentScreen.CameraTakeSolution -> {
                    complete.isEnabled = getActivityViewModel().solutionScans.size > 0
                    album.isVisible = getActivityViewModel().solutionScans.size > 0
                    albumCount.isVisible = getActivityViewModel().solutionScans.size > 0
                    albumCount.text = getActivityViewModel().solutionScans.size.toString()

                    if (album.isVisible) {
                        album.loadImage(getActivityViewModel().solutionScans[getActivityViewModel().solutionScans.size - 1].cropBitmap)
                    }
                    description.text = "네 모서리에 맞게 초점을 맞춰 찍어주세요"
                    camera.title = getText(R.string.camera_solution_title)
                }
                CurrentScreen.CameraModifyProblem, CurrentScreen.CameraModifySolution -> {
                    album.isVisible = false
                    albumCount.isVisible = false
                    complete.isVisible = false
                    description.isVisible = false
                    camera.title = getText(R.string.camera_modify_title)
                }
                else -> error("Check current screen now - ${getActivityViewModel().currentScreen.value}")
            }

            // toolbar back button click listener
            camera.setNavigationOnClickListener {
                handleBackPressed()
            }
            // Tints the existing icon in place; the safe call skips this when the toolbar has no
            // navigation icon.
            camera.navigationIcon?.setTint(Color.WHITE)
        }

        // The size check needs real dimensions. If dummyPreview has not been measured yet, the
        // check waits for its first layout pass; otherwise it runs at once in the else branch. The
        // two branches apply the same changes and must be kept in sync.
        if (!binding.dummyPreview.isLaidOut || binding.dummyPreview.isLayoutRequested) {
            binding.dummyPreview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first, so the adjustment runs only once even though layout changes
                    // keep firing.
                    v.removeOnLayoutChangeListener(this)
                    if (isPreviewBelowRatio(this@CameraFragment)) {
                        // A vertical bias of 0 with the bottom constraint unset pins the camera
                        // surface to the top instead of centring it between constraints.
                        binding.cameraSurface.layoutParams =
                            (binding.cameraSurface.layoutParams as ConstraintLayout.LayoutParams).apply {
                                verticalBias = 0.0f
                                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                            }

                        binding.take.setMargins(
                            dipIntToPx(5).toInt()
                        )
                    }
                }
            })
        } else {
            // The view is already laid out, so its width and height are final and the same
            // adjustment is applied directly.
            if (isPreviewBelowRatio(this@CameraFragment)) {
                binding.cameraSurface.layoutParams =
                    (binding.cameraSurface.layoutParams as ConstraintLayout.LayoutParams).apply {
                        verticalBias = 0.0f
                        bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    }
                binding.take.setMargins(dipIntToPx(5).toInt())
            }
        }

        binding.take.run {
            setOnClickListener(object : View.OnClickListener {
                // Kept per listener object, so the shutter, album and complete buttons each
                // debounce on their own.
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Ignores taps within 2000 ms of the last accepted one. With an accepted tap
                    // at 10000 ms, a tap at 11500 ms is dropped and one at 12000 ms goes through.
                    if (currentTimeMillis - lastClickTime < 2000) return

                    if (!CameraPermissionUtil.isCameraPermissionGranted(requireContext())) {
                        safeRun {
                            CameraPermissionUtil.showCameraPermissionDialog(it, onPermissionSetting = {
                                CameraPermissionUtil.run { requestCameraPermission.requestCameraPermission() }
                            })
                        }
                    } else {
                        // Runs on the view lifecycle scope, so the capture is cancelled if the
                        // view is destroyed while waiting for the picture.
                        viewLifecycleOwner.lifecycleScope.launchCoroutine {
                            val cameraInterface = cameraInterface ?: return@launchCoroutine
                            // Flashes the capture overlay to full opacity over 50 ms as shutter
                            // feedback, then hides it again only if the fragment is still active.
                            binding.areaCapture.animate()
                                .setDuration(50)
                                .alpha(1f)
                                .withEndAction {
                                    if (!isFragmentInactive()) {
                                        binding.areaCapture.alpha = 0f
                                    }
                                }
                                .start()
                            try {
                                var uri = cameraInterface.takePictureAwait()
                                // Only previews shorter than 3:4 are cropped. The preview size is
                                // also stored in the activity view model for later screens, and
                                // the cropped image's URI replaces the original.
                                if (isPreviewBelowRatio(this@CameraFragment)) {
                                    getActivityViewModel().previewWidth = binding.dummyPreview.width
                                    getActivityViewModel().previewHeight = binding.dummyPreview.height

                                    uri = cameraViewModel.cropBitmapWithRatioUseCase(
                                        uri,
                                        binding.dummyPreview.width,
                                        binding.dummyPreview.height
                                    )
                                }
                                getActivityViewModel().addCapturedUri(uri)
                                // Take screens move to the matching crop screen, and modify
                                // screens move to the retake-modify crop screen of the same kind.
                                when (getActivityViewModel().currentScreen.value) {
                                    CurrentScreen.CameraTakeProblem -> {
                                        getActivityViewModel().setCurrentScreen(CurrentScreen.CropProblem)
                                    }
                                    CurrentScreen.CameraTakeSolution -> {
                                        getActivityViewModel().setCurrentScreen(CurrentScreen.CropSolution)
                                    }
                                    CurrentScreen.CameraModifyProblem -> {
                                        getActivityViewModel().setCurrentScreen(CurrentScreen.CropReTakeProblemModify)
                                    }
                                    CurrentScreen.CameraModifySolution -> {
                                        getActivityViewModel().setCurrentScreen(CurrentScreen.CropReTakeSolutionModify)
                                    }
                                    else -> error("Check current screen now - ${getActivityViewModel().currentScreen.value}")
                                }

                                findNavController().navigate(
                                    CameraFragmentDirections.actionCameraFragmentToCropFragment(
                                        args.modifyFrom
                                    )
                                )
                            } catch (e: Exception) {
                                // Cancellation is rethrown so that leaving the screen stops the
                                // coroutine instead of showing an error toast.
                                if (e is java.util.concurrent.CancellationException) throw e
                                timber.log.Timber.e(e)
                                // The context can be gone by the time the capture fails, so the
                                // toast is skipped in that case.
                                context?.let {
                                    Toast.makeText(it, R.string.error_retry, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }

                    // Updated after both branches, so a tap that only opened the permission dialog
                    // also starts the 2000 ms window. With a capture, it is set as soon as the
                    // coroutine is launched, not when it finishes.
                    lastClickTime = currentTimeMillis
                }
            })
        }
        binding.album.run {
            setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime < 2000) return
                    val currentScreen = getActivityViewModel().currentScreen.value

                    // The album is hidden on modify screens, so only the two take screens are
                    // mapped here.
                    when (currentScreen) {
                        CurrentScreen.CameraTakeProblem -> {
                            getActivityViewModel().setCurrentScreen(CurrentScreen.ConfirmProblem)
                        }
                        CurrentScreen.CameraTakeSolution -> {
                            getActivityViewModel().setCurrentScreen(CurrentScreen.ConfirmSolution)
                        }
                        else -> error("Check current screen now - ${getActivityViewModel().currentScreen.value}")
                    }

                    // Opens the confirm screen marked as reached from the album, with no confirm
                    // status.
                    findNavController().navigate(
                        CameraFragmentDirections.actionCameraFragmentToConfirmFragment(
                            ConfirmStatus.NONE, ConfirmFrom.ALBUM
                        )
                    )

                    lastClickTime = currentTimeMillis
                }
            })
        }
        binding.complete.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime < 2000) return

                // Take and modify screens of the same kind both lead to the matching confirm state
                // before the scan overview opens.
                when (getActivityViewModel().currentScreen.value) {
                    CurrentScreen.CameraTakeProblem, CurrentScreen.CameraModifyProblem -> {
                        getActivityViewModel().setCurrentScreen(CurrentScreen.ConfirmProblem)
                    }
                    CurrentScreen.CameraModifySolution, CurrentScreen.CameraTakeSolution -> {
                        getActivityViewModel().setCurrentScreen(CurrentScreen.ConfirmSolution)
                    }
                    else -> error("Check current screen now - ${getActivityViewModel().currentScreen.value}")
                }
                findNavController().navigate(R.id.action_cameraFragment_to_scanAllFragment)
                lastClickTime = currentTimeMillis
            }
        })
    }

    /**
     * Also called by the toolbar navigation button. On take screens, existing scans are cleared
     * only after the user confirms in the dialog; with no scans it returns straight to the
     * information screen. Modify screens go back to their crop-modify screen without asking.
     */
    override fun handleBackPressed() {
        val currentScreen = getActivityViewModel().currentScreen.value
        when (currentScreen) {
            CurrentScreen.CameraTakeSolution -> {
                if (getActivityViewModel().solutionScans.size > 0) {
                    showDiscardConfirm {
                        getActivityViewModel().solutionScans.clear()
                        navigateToScreen(CurrentScreen.InformationSolution)
                    }
                } else {
                    navigateToScreen(CurrentScreen.InformationSolution)
                }
            }
            CurrentScreen.CameraTakeProblem -> {
                if (getActivityViewModel().problemScans.size > 0) {
                    showDiscardConfirm {
                        getActivityViewModel().problemScans.clear()
                        navigateToScreen(CurrentScreen.InformationProblem)
                    }
                } else {
                    navigateToScreen(CurrentScreen.InformationProblem)
                }
            }
            CurrentScreen.CameraModifyProblem -> {
                navigateToScreen(CurrentScreen.CropProblemModify)
            }
            CurrentScreen.CameraModifySolution -> {
                navigateToScreen(CurrentScreen.CropSolutionModify)
            }
            else -> error("Check current screen now - ${getActivityViewModel().currentScreen.value}")
        }
    }
}
