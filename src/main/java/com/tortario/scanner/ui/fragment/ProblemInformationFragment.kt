/*
 * Shows the guide screen for uploading a problem, where the confirm button opens a bottom sheet
 * that branches to the camera, the gallery or the capture guide. It shares
 * ScannerActivityViewModel with its activity, so the screen state and index it sets are what the
 * next screen reads. The gallery is reached through the activity-result launcher. If read
 * permission is missing, a settings dialog is shown first, and it can start the permission request
 * whose callback opens the gallery. A view event carrying the upload info id is logged each time
 * the view is created.
 */
package com.tortario.scanner.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scanner.databinding.FragProblemInformationBinding
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ScannerBaseFragment::class)
internal class ProblemInformationFragment :
    Hilt_ProblemInformationFragment<FragProblemInformationBinding>(FragProblemInformationBinding::inflate) {

    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * Scoped to the activity, so every scanner fragment in the same activity sees one instance and
     * one currentScreen.
     */
    val viewModel by activityViewModels<ScannerActivityViewModel>()

    /**
     * Built as a field so it exists before any click. The callback given here calls
     * openGalleryScreen, the same path used when permission is already held.
     */
    private val readExternalPermission: PermissionUtil.Permission.ReadExternalPermission =
        ReadExternalPermissionUtil.run {
            requestFromFragment { openGalleryScreen() }
        }

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. Gallery results are handed to
     * GalleryResultListener.
     */
    private val galleryLauncher = registerForActivityResult(
        StartActivityForResult(), GalleryResultListener(this)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (viewModel.currentScreen.value != CurrentScreen.InformationProblem) {
        }

        // Ignores repeated taps within two seconds.
        var lastClickTime = 0L
        // lastClickTime lives in this view's closure, so it starts at 0 again each time the view
        // is created, and the first tap always passes. Example: a tap at 10000 ms shows the sheet,
        // a tap at 11500 ms (1500 apart) is dropped, and a tap at 12100 ms (2100 apart) shows it
        // again.
        binding.confirmButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 2000L) {
                val info = viewModel.parseUploadInfoId()
                SelectPictureTypeBottomSheetDialog.newInstance(
                    EntryScreen.Problem,
                    info,
                    object : SelectPictureTypeBottomSheetDialogListener {
                        override fun onTakePhotoClicked() {
                            // Throws IllegalStateException if the shared state has moved off
                            // InformationProblem, so the camera is never opened from a stale
                            // screen.
                            check(viewModel.currentScreen.value == CurrentScreen.InformationProblem) {
                                "Check current mode now - ${viewModel.currentScreen.value}"
                            }
                            // Resets the index and then switches the screen before navigating, so
                            // the camera screen starts with the first item in problem mode.
                            viewModel.currentIndex = 0
                            viewModel.setCurrentScreen(CurrentScreen.CameraTakeProblem)
                            findNavController().navigate(
                                ProblemInformationFragmentDirections.actionExamInformationFragmentToCameraFragment(
                                    ModifyFrom.PROBLEM
                                )
                            )
                        }

                        override fun onGalleryClicked() {
                            if (ReadExternalPermissionUtil.hasPermission(requireContext())) {
                                openGalleryScreen()
                            } else {
                                // Without permission no request is made at once. Only the dialog's
                                // permission-setting choice launches the request, and dismissing
                                // it does nothing.
                                ReadExternalPermissionUtil.showSettingsDialog(
                                    context = requireContext(),
                                    onDismiss = { /* do nothing */ },
                                    onPermissionSetting = {
                                        ReadExternalPermissionUtil.run {
                                            readExternalPermission.launchPermissionRequest()
                                        }
                                    }
                                )
                            }
                        }

                        override fun onHelpClicked() {
                            findNavController().navigate(
                                ProblemInformationFragmentDirections.actionExamInformationFragmentToProblemCaptureGuideFragment()
                            )
                        }
                    }
                ).show(
                    childFragmentManager,
                    SelectPictureTypeBottomSheetDialog::class.java.canonicalName
                )
                // Updated only after the sheet is shown, so dropped taps do not push the
                // two-second window forward.
                lastClickTime = currentTimeMillis
            }
        }

        // The toolbar's up arrow and the system back button both go through handleBackPressed.
        binding.toolbar.setNavigationOnClickListener { handleBackPressed() }

        firebaseTracker.logEventPairs(
            "view",
            "screen_name" to "schoolexam_upload_problem_guide",
            "paper_recruitment_id" to viewModel.parseUploadInfoId()
        )
    }

    /**
     * Back only pops this fragment and leaves the shared view model state as it is.
     */
    override fun handleBackPressed() {
        findNavController().popBackStack()
    }

    /**
     * The SchoolExam entry point is passed with the intent so the gallery opens in that mode.
     */
    private fun openGalleryScreen() {
        val intent =
            AppNavigatorProvider.galleryNavigator
                .createSchoolExamGalleryIntent(
                    requireContext(),
                    CameraEntryPoint.SchoolExam
                )
        galleryLauncher.launch(intent)
    }
}
