/*
 * Shows the cropped scan at the current index of the shared scanner view model and lets the user
 * re-crop it, retake it with the camera, or delete it. Whether the problem or solution list is
 * used comes from the view model's currentScreen, so that state and currentIndex must be set
 * before this fragment opens. The back key, the toolbar navigation icon and a confirmed delete all
 * go through navigateToConfirm, which updates currentScreen from the navigation argument and
 * removes this fragment from the back stack. Each button keeps its own last-click timestamp in a
 * closure to drop rapid repeat taps.
 */
package com.tortario.scanner.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.setVerticalMargin
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragModifyBinding
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ScannerBaseFragment::class)
class ModifyFragment :
    Hilt_ModifyFragment<FragModifyBinding>(FragModifyBinding::inflate) {

    /**
     * modifyFrom decides which screen state is set on retake or exit, and is passed on unchanged
     * to the crop and camera destinations.
     */
    private val args by navArgs<ModifyFragmentArgs>()
    /**
     * Scoped to the activity, so the scan lists, current index and preview size are shared with
     * the other scanner fragments.
     */
    private val viewModel: ScannerActivityViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once the placeholder has a measured size. For example, width 300 gives a 3:4 height
        // of 400, so a measured height of 350 takes the branch and 420 does not.
        binding.dummyPreview.doOnLayout {
            // Preview area shorter than a 3:4 frame: re-anchor the picture above the modify button
            if (binding.dummyPreview.height < (binding.dummyPreview.width / 3f * 4)) {
                with(binding.picture.layoutParams as ConstraintLayout.LayoutParams) {
                    verticalBias = 0f
                    bottomToTop = binding.modifyImage.id

                    // A previewWidth of 0 means no preview size is stored, so the layout's own
                    // dimension ratio is kept; otherwise the picture gets the stored pixel size
                    // and the ratio is cleared so it cannot override that size.
                    if (viewModel.previewWidth != 0) {
                        width = viewModel.previewWidth
                        height = viewModel.previewHeight
                        dimensionRatio = null
                    }

                    // Assigning the params back makes the view apply the changed constraints.
                    binding.picture.layoutParams = this
                }

                binding.modifyImage.setVerticalMargin(dipIntToPx(12).toInt())

                // Pins the description's bottom to the picture so it overlays the image instead of
                // following its layout position.
                with(binding.detailDescription.layoutParams as ConstraintLayout.LayoutParams) {
                    bottomToBottom = binding.picture.id
                    binding.detailDescription.layoutParams = this
                }

                binding.detailDescription.setVerticalMargin(dipIntToPx(12).toInt())
            }
        }

        binding.picture.apply {
            // Only the two crop-modify states are valid here; any other state throws
            // IllegalStateException while the view is created. currentIndex must also be within
            // the chosen list, or the lookup throws.
            val bitmap = when (viewModel.currentScreen.value) {
                CurrentScreen.CropProblemModify -> {
                    viewModel.problemScans[viewModel.currentIndex].cropBitmap
                }
                CurrentScreen.CropSolutionModify -> {
                    viewModel.solutionScans[viewModel.currentIndex].cropBitmap
                }
                else -> {
                    error("check current mode now - ${viewModel.currentScreen.value}")
                }
            }

            loadImage(bitmap)
        }

        binding.toolbar.navigationIcon?.setTint(Color.WHITE)

        // Each button ignores repeated clicks within two seconds
        var modifyImageLastClickTime = 0L
        // The timestamp starts at 0, so the first tap always passes. It is updated only for a tap
        // that navigates; taps at 1000 ms and 2500 ms leave the second ignored, since 1500 is
        // under 2000.
        binding.modifyImage.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - modifyImageLastClickTime >= 2000L) {
                findNavController().navigate(
                    ModifyFragmentDirections.actionModifyFragmentToCropFragment(args.modifyFrom)
                )
                modifyImageLastClickTime = currentTimeMillis
            }
        }

        var reTakeLastClickTime = 0L
        binding.reTake.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - reTakeLastClickTime >= 2000L) {
                // RE_SUBMIT reuses the problem camera state. Any other value navigates nowhere but
                // still records the click time.
                when (args.modifyFrom) {
                    ModifyFrom.PROBLEM -> {
                        viewModel.setCurrentScreen(CurrentScreen.CameraModifyProblem)
                        findNavController().navigate(
                            ModifyFragmentDirections.actionModifyFragmentToCameraFragment(args.modifyFrom)
                        )
                    }
                    ModifyFrom.SOLUTION -> {
                        viewModel.setCurrentScreen(CurrentScreen.CameraModifySolution)
                        findNavController().navigate(
                            ModifyFragmentDirections.actionModifyFragmentToCameraFragment(args.modifyFrom)
                        )
                    }
                    ModifyFrom.RE_SUBMIT -> {
                        viewModel.setCurrentScreen(CurrentScreen.CameraModifyProblem)

                        findNavController().navigate(
                            ModifyFragmentDirections.actionModifyFragmentToCameraFragment(args.modifyFrom)
                        )
                    }
                    else -> {}
                }
                reTakeLastClickTime = currentTimeMillis
            }
        }

        var deleteLastClickTime = 0L
        binding.delete.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - deleteLastClickTime >= 2000L) {
                // Picks the size of the list being edited; a state other than the two crop-modify
                // ones throws.
                val totalScans = when (viewModel.currentScreen.value) {
                    CurrentScreen.CropProblemModify -> viewModel.problemScans.size
                    CurrentScreen.CropSolutionModify -> viewModel.solutionScans.size
                    else -> error("check current mode now - ${viewModel.currentScreen.value}")
                }

                // The last remaining scan cannot be deleted: the user only gets a notice with an
                // OK button, and nothing is removed.
                if (totalScans == 1) {
                    val title = when (viewModel.currentScreen.value) {
                        CurrentScreen.CropProblemModify -> R.string.alert_delete_problem_last_title
                        CurrentScreen.CropSolutionModify -> R.string.alert_delete_solution_last_title
                        else -> null
                    }

                    title?.let {
                        MaterialAlertDialogBuilder(requireContext()).run {
                            setTitle(it)
                            setMessage(R.string.alert_delete_delete_last_body)
                            setPositiveButton(R.string.alert_delete_ok) { _, _ -> }
                        }.show()
                    }
                } else {
                    MaterialAlertDialogBuilder(requireContext()).run {
                        setTitle(R.string.alert_delete_title)
                        setMessage(R.string.alert_delete_body)
                        // The scan is removed only when the user confirms, and the confirm screen
                        // is then told a deletion happened.
                        setPositiveButton(R.string.alert_delete_positive) { _, _ ->
                            viewModel.removeCurrentScan()
                            navigateToConfirm(ConfirmStatus.DELETED)
                        }
                        setNegativeButton(R.string.alert_delete_nevative) { _, _ -> }
                    }.show()
                }
                deleteLastClickTime = currentTimeMillis
            }
        }

        // The toolbar back icon behaves like the system back key and reports no change.
        binding.toolbar.setNavigationOnClickListener { navigateToConfirm(ConfirmStatus.NONE) }
    }

    /**
     * Called by the base fragment on back press; it leaves with status NONE instead of the default
     * pop.
     */
    override fun handleBackPressed() {
        navigateToConfirm(ConfirmStatus.NONE)
    }

    /**
     * Sets the screen state before navigating so the confirm screen sees the state that matches
     * its origin. ConfirmFrom.FINISH is always sent.
     */
    private fun navigateToConfirm(status: ConfirmStatus) {
        when (args.modifyFrom) {
            ModifyFrom.PROBLEM -> {
                viewModel.setCurrentScreen(CurrentScreen.ConfirmProblem)
            }
            ModifyFrom.SOLUTION -> {
                viewModel.setCurrentScreen(CurrentScreen.ConfirmSolution)
            }
            ModifyFrom.RE_SUBMIT -> {
                viewModel.setCurrentScreen(CurrentScreen.ReSubmit)
            }
            else -> {}
        }

        with(findNavController()) {
            navigate(
                ModifyFragmentDirections.actionModifyFragmentToConfirmFragment(
                    status,
                    ConfirmFrom.FINISH
                ),
                navOptions {
                    // Inclusive pop removes this fragment too, so pressing back on the confirm
                    // screen does not return here.
                    popUpTo(R.id.modifyFragment) {
                        inclusive = true
                    }
                }
            )
        }
    }
}
