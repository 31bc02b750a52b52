/*
 * Shows the answer-upload guide screen, and its confirm button opens
 * SelectPictureTypeBottomSheetDialog for the Solution entry screen. The sheet's callbacks take one
 * of three paths. One switches the shared activity view model to the solution camera screen and
 * navigates to the camera. Another opens the school-exam gallery, asking for read permission
 * through a settings dialog when it is missing. The third navigates to the report destination.
 * Gallery results go back into the view model, and the fragment moves on to the multi-image crop
 * screen only when the view model then reports GallerySolutionCrop.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragSolutionInformationBinding
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ScannerBaseFragment::class)
class SolutionInformationFragment :
    Hilt_SolutionInformationFragment<FragSolutionInformationBinding>(FragSolutionInformationBinding::inflate) {

    companion object {
        /**
         * Written into viewModel.currentIndex before the camera is opened.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Scoped to the activity, so the screen state and upload id are shared with other fragments of
     * the same activity.
     */
    private val viewModel by activityViewModels<ScannerActivityViewModel>()
    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * The block reads galleryLauncher when it runs, not when this property is initialised, even
     * though galleryLauncher is declared further down.
     */
    private val requestGalleryPermission =
        ReadExternalPermissionUtil.run { requestFromFragment {
            galleryLauncher.launch(
                AppNavigatorProvider.galleryNavigator.createSchoolExamGalleryIntent(
                    requireContext(),
                    CameraEntryPoint.SchoolExam
                ))
        } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ignores clicks that come within 2 seconds of the last handled one
        var lastClickTime = 0L
        binding.confirmButton.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // lastClickTime starts at 0, so the first tap always passes. After a tap is handled at
            // 10000 ms, one at 11500 ms is dropped and one at 12000 ms opens the sheet.
            if (currentTime - lastClickTime >= 2000L) {
                SelectPictureTypeBottomSheetDialog.newInstance(
                    EntryScreen.Solution,
                    viewModel.parseUploadInfoId(),
                    object : SelectPictureTypeBottomSheetDialogListener {
                        override fun onTakePhotoClicked() {
                            // Throws IllegalStateException unless the shared screen is still
                            // InformationSolution, so the camera is opened only from this screen's
                            // state.
                            check(viewModel.currentScreen.value == CurrentScreen.InformationSolution) { "Check current mode now - ${viewModel.currentScreen.value}" }
                            viewModel.currentIndex = DEFAULT_VALUE
                            viewModel.setCurrentScreen(CurrentScreen.CameraTakeSolution)
                            findNavController().navigate(SolutionInformationFragmentDirections.actionSolutionInformationFragmentToCameraFragment(ModifyFrom.SOLUTION))
                        }

                        override fun onGalleryClicked() {
                            // With permission the gallery opens at once. Without it, the settings
                            // dialog's permission action runs the request, whose block opens the
                            // same gallery intent.
                            if (ReadExternalPermissionUtil.hasPermission(requireContext())) {
                                galleryLauncher.launch(AppNavigatorProvider.galleryNavigator.createSchoolExamGalleryIntent(
                                    requireContext(),
                                    CameraEntryPoint.SchoolExam))
                            } else {
                                ReadExternalPermissionUtil.showSettingsDialog(requireContext(),
                                    onDismiss = {
                                    }, onPermissionSetting = {
                                        ReadExternalPermissionUtil.run { requestGalleryPermission.launchPermissionRequest() }
                                    })
                            }
                        }

                        override fun onHelpClicked() {
                            findNavController().navigate(ActionOnlyNavDirections(R.id.action_camera_to_report))
                        }
                    }
                ).show(childFragmentManager, SelectPictureTypeBottomSheetDialog::class.java.canonicalName)
                // Updated only after the sheet is shown, so dropped taps do not extend the
                // 2-second window.
                lastClickTime = currentTime
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            handleBackPressed()
        }

        firebaseTracker.logEventPairs(
            "view",
            "screen_name" to "schoolexam_upload_answer_guide",
            "paper_recruitment_id" to viewModel.parseUploadInfoId()
        )
    }

    /**
     * Registered as a property initialiser, so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.galleryActivityResult(result)
        // The picked pages are cropped one after the other.
        if (viewModel.currentScreen.value == CurrentScreen.GallerySolutionCrop) {
            findNavController().navigate(R.id.action_solutionInformationFragment_to_multiImageCropFragment)
        }
    }

    /**
     * The toolbar's navigation icon calls this too; it pops this destination off the nav back
     * stack.
     */
    override fun handleBackPressed() {
        findNavController().navigateUp()
    }
}
