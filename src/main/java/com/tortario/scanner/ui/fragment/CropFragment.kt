/*
 * Shows the current scan image, lets the user adjust a four-corner crop outline over it, and on
 * confirm warps the bitmap to that outline and moves on to the next screen. The activity-scoped
 * view model's currentScreen decides the title, which buttons show, where back and retry lead, and
 * how the warped result is stored; any other value, null included, throws IllegalStateException.
 * Loading first keeps a mutable copy of the bitmap in the fragment view model, then asks the
 * predictor-backed use case for starting corners and sets isCropped, which confirm needs before it
 * does anything. Retry, cancel and confirm each ignore clicks within two seconds of their last
 * handled click.
 */
package com.tortario.scanner.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.baseapp.util.setBottomPadding
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragCropBinding
import com.tortario.scanner.inject.PredictorInitializer
import com.tortario.scanner.ui.view.ImageCropView
import com.tortario.scanner.ui.viewModel.CropFragViewModel
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay

@AndroidEntryPoint(ScannerBaseFragment::class)
class CropFragment : Hilt_CropFragment<FragCropBinding>(FragCropBinding::inflate) {

    /**
     * Its get() result is passed to getScanRectUseCase to find the starting crop corners for the
     * loaded bitmap.
     */
    @Inject
    lateinit var predictorInitializer: PredictorInitializer

    /**
     * Back handling for the crop screens. The first-capture screens also drop the current scan and
     * return to the matching camera screen, while the modify screens keep the scan. Every case
     * that does not throw ends with exactly one back-stack pop.
     */
    override fun handleBackPressed() {
        when(currentScreen) {
            CurrentScreen.CropProblem -> {
                scannerViewModel.removeCurrentScan()
                scannerViewModel.setCurrentScreen(CurrentScreen.CameraTakeProblem)
            }
            CurrentScreen.CropSolution -> {
                scannerViewModel.removeCurrentScan()
                scannerViewModel.setCurrentScreen(CurrentScreen.CameraTakeSolution)
            }
            // The screen is set to the value it already has, so for this case only the pop below
            // changes what is shown.
            CurrentScreen.CropProblemModify -> {
                scannerViewModel.setCurrentScreen(CurrentScreen.CropProblemModify)
            }
            // Retake-in-modify screens go back to their camera-modify screens without removing the
            // current scan.
            CurrentScreen.CropReTakeProblemModify -> {
                scannerViewModel.setCurrentScreen(CurrentScreen.CameraModifyProblem)
            }
            CurrentScreen.CropSolutionModify -> {
                scannerViewModel.setCurrentScreen(CurrentScreen.CropSolutionModify)
            }
            CurrentScreen.CropReTakeSolutionModify -> {
                scannerViewModel.setCurrentScreen(CurrentScreen.CameraModifySolution)
            }
            else -> throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
        }
        findNavController().popBackStack()
    }

    /**
     * Shared with the other scanner fragments in the activity; it holds the scans, currentIndex,
     * currentScreen, preview size and the modify-flow cropBitmap.
     */
    private val scannerViewModel: ScannerActivityViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it holds cropPoints, the isCropped flag and the rect use case.
     */
    private val cropViewModel by viewModels<CropFragViewModel>()

    /**
     * Read fresh on every access, so each branch sees the latest screen; a null value falls into
     * the else branches and throws.
     */
    private val currentScreen: CurrentScreen?
        get() = scannerViewModel.currentScreen.value

    /**
     * Only modifyFrom is used, and it is forwarded unchanged to the next destination.
     */
    private val navArgs by navArgs<CropFragmentArgs>()

    companion object {
        // Compared against previewWidth, where 0 means no preview size has been recorded.
        private const val defaultIndex: Int = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init imageView
        viewLifecycleScope.launchCoroutine {
            // Loads the image behind the current scan URI within the view lifecycle, so the work
            // stops when the view is destroyed.
            CoilImage.loadImage(requireContext()) {
                setModel { scannerViewModel.getCurrentUri() }
                setBitmapListener { object: CoilImage.BitmapLoadListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        // The copy is inserted at index 0, pushing older entries back, and confirm
                        // reads index 0: with [A] already stored, loading B gives [B, A] and
                        // confirm warps B.
                        cropViewModel.cropPoints.add(0, bitmap.copy(Bitmap.Config.ARGB_8888, true))
                        binding.image.setImageBitmap(bitmap)

                        viewLifecycleScope.launchCoroutine {
                            // The use case runs on the displayed bitmap, and its result is the
                            // corner set passed to updateCorners.
                            val result = cropViewModel.getScanRectUseCase(predictorInitializer.get(), bitmap)
                            // Corners are applied at once only when the crop view has a finished
                            // layout. Otherwise a one-shot listener, which removes itself, applies
                            // them and shows the view on the next layout pass.
                            if (!binding.cropView.isLaidOut || binding.cropView.isLayoutRequested) {
                                binding.cropView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                        v.removeOnLayoutChangeListener(this)
                                        binding.cropView.updateCorners(result, true)
                                        binding.cropView.visibility = View.VISIBLE
                                    }
                                })
                            } else {
                                binding.cropView.updateCorners(result, true)
                                binding.cropView.visibility = View.VISIBLE
                            }

                            // Set as soon as corner placement is done or deferred, even if the
                            // layout listener has not fired yet.
                            cropViewModel.isCropped = true
                        }
                    }

                    /**
                     * On a load failure nothing is stored and isCropped stays false, so confirm
                     * does nothing.
                     */
                    override fun onError() { }
                } }
            }
        }

        binding.toolbar.navigationIcon?.setTint(Color.WHITE)

        // The same image-size adjustment runs now if dummyPreview is already measured, or once on
        // its next layout.
        if (binding.dummyPreview.isLaidOut && !binding.dummyPreview.isLayoutRequested) {
            // This is the height of a 3:4 portrait frame at the measured width. For example, a
            // width of 1080 gives 1440, so a height of 1300 pins the image to the top and removes
            // its bottom constraint.
            val maxHeight = (binding.dummyPreview.width / 3f) * 4
            if (binding.dummyPreview.height < maxHeight) {
                val layoutParams = binding.image.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.verticalBias = 0f
                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET

                // A recorded preview size replaces the ratio-based sizing; dimensionRatio is
                // cleared so the explicit width and height take effect.
                if (scannerViewModel.previewWidth != defaultIndex) {
                    layoutParams.width = scannerViewModel.previewWidth
                    layoutParams.height = scannerViewModel.previewHeight
                    layoutParams.dimensionRatio = null
                }

                binding.image.layoutParams = layoutParams
                // The bottom layout gets 5dp of padding, converted to whole pixels.
                binding.bottomLayout.setBottomPadding(dipIntToPx(5).toInt())
            }
        } else {
            binding.dummyPreview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    val maxHeight = (binding.dummyPreview.width / 3f) * 4
                    if (binding.dummyPreview.height < maxHeight) {
                        val layoutParams = binding.image.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.verticalBias = 0f
                        layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET

                        if (scannerViewModel.previewWidth != defaultIndex) {
                            layoutParams.width = scannerViewModel.previewWidth
                            layoutParams.height = scannerViewModel.previewHeight
                            layoutParams.dimensionRatio = null
                        }

                        binding.image.layoutParams = layoutParams
                        binding.bottomLayout.setBottomPadding(dipIntToPx(5).toInt())
                    }
                }
            })
        }

        // Retry is offered only on first-capture screens and cancel only on modify screens;
        // INVISIBLE keeps each hidden button's layout space.
        when(currentScreen) {
            CurrentScreen.CropSolution -> {
                binding.title.text = getText(R.string.scanner_crop_solution)
                binding.retry.visibility = View.VISIBLE
                binding.cancel.visibility = View.INVISIBLE
            }
            CurrentScreen.CropProblem -> {
                binding.title.text = getText(R.string.scanner_crop_problem)
                binding.retry.visibility = View.VISIBLE
                binding.cancel.visibility = View.INVISIBLE
            }
            CurrentScreen.CropProblemModify, CurrentScreen.CropSolutionModify, CurrentScreen.CropReTakeSolutionModify, CurrentScreen.CropReTakeProblemModify -> {
                binding.title.text = getText(R.string.scanner_crop_modify_title)
                binding.retry.visibility = View.INVISIBLE
                binding.cancel.visibility = View.VISIBLE
            }
            else -> {
                throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
            }
        }

        // Confirm stays enabled only while the crop view reports a valid quadrilateral.
        binding.cropView.setEventListener(object : ImageCropView.EventListener {
            override fun onQuadrilateralValid(valid: Boolean) {
                binding.confirm.isEnabled = valid
            }
            override fun onCornersChanged() { }
        })

        // clicks within 2 seconds of the last handled one are ignored
        var retryLastClickTime = 0L
        // The click-time variable is a local captured by the lambda, so it restarts at 0 whenever
        // the view is recreated. Retry is only reachable on first-capture screens because modify
        // screens hide the button; any other screen throws.
        binding.retry.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - retryLastClickTime >= 2000L) {
                when(currentScreen) {
                    CurrentScreen.CropProblem -> {
                        scannerViewModel.removeCurrentScan()
                        scannerViewModel.setCurrentScreen(CurrentScreen.CameraTakeProblem)
                        findNavController().popBackStack()
                    }
                    CurrentScreen.CropSolution -> {
                        scannerViewModel.removeCurrentScan()
                        scannerViewModel.setCurrentScreen(CurrentScreen.CameraTakeSolution)
                        findNavController().popBackStack()
                    }
                    else -> throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
                }
                // Stored only after the branch runs, so a click that throws does not start a new
                // two-second window.
                retryLastClickTime = currentTimeMillis
            }
        }

        var cancelLastClickTime = 0L
        // Shares the back behaviour through handleBackPressed, behind its own independent
        // two-second window.
        binding.cancel.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - cancelLastClickTime >= 2000L) {
                handleBackPressed()
                cancelLastClickTime = currentTimeMillis
            }
        }

        // confirm the crop and move on
        var confirmLastClickTime = 0L
        // With a handled click at 10000 ms, a click at 11500 is ignored (difference 1500) and a
        // click at 12000 is handled (difference 2000).
        binding.confirm.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - confirmLastClickTime >= 2000L) {
                if (cropViewModel.isCropped) {
                    // warp the loaded image with the corners chosen in the crop view
                    val croppedBitmap = cropViewModel.cropPoints.getOrNull(0)
                    if (croppedBitmap != null) {
                        // Corners set in the view are scaled to the stored bitmap's pixel size
                        // before warping, so the warp works on the full-size copy rather than on
                        // view coordinates.
                        val result = binding.cropView.scaleCorners(croppedBitmap.width, croppedBitmap.height)
                        val warpedBitmap = CropFragViewModel.warpBitmap(croppedBitmap, result)

                        viewLifecycleScope.launchCoroutine {
                            when(currentScreen) {
                                // First-capture flow: the warped bitmap is written into the
                                // problem or solution scan at currentIndex and uploaded before the
                                // transition runs.
                                CurrentScreen.CropProblem, CurrentScreen.CropSolution -> {
                                    when(currentScreen) {
                                        CurrentScreen.CropProblem -> {
                                            scannerViewModel.problemScans[scannerViewModel.currentIndex].cropBitmap = warpedBitmap
                                            scannerViewModel.cropBitmapUpload(requireContext(), scannerViewModel.problemScans[scannerViewModel.currentIndex])
                                        }
                                        CurrentScreen.CropSolution -> {
                                            scannerViewModel.solutionScans[scannerViewModel.currentIndex].cropBitmap = warpedBitmap
                                            scannerViewModel.cropBitmapUpload(requireContext(), scannerViewModel.solutionScans[scannerViewModel.currentIndex])
                                        }
                                        else -> throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
                                    }
                                    // Hides the outline, dims the source image and fades in the
                                    // warped result over 500 ms. The end action touches the
                                    // binding only if the fragment is still active.
                                    binding.cropView.visibility = View.GONE
                                    binding.image.alpha = 0.3f
                                    binding.transitionImage.loadImage(warpedBitmap)
                                    binding.transitionImage.animate()
                                        .setDuration(500L)
                                        .alpha(0.8f)
                                        .withEndAction {
                                            if (!isFragmentInactive())
                                                binding.transitionImage.alpha = 0.8f
                                        }
                                        .start()
                                    // Waiting as long as the fade lasts means navigation starts
                                    // after the animation has run.
                                    delay(500L)

                                    // go on with the next page
                                    scannerViewModel.currentIndex += 1
                                    // Still reads CropProblem or CropSolution here, because
                                    // nothing in this branch has changed the screen yet.
                                    if (currentScreen == CurrentScreen.CropProblem) {
                                        scannerViewModel.setCurrentScreen(CurrentScreen.CameraTakeProblem)
                                    } else {
                                        scannerViewModel.setCurrentScreen(CurrentScreen.CameraTakeSolution)
                                    }
                                    // Opens pageFragment and, with popUpTo inclusive, clears any
                                    // existing pageFragment entry and everything above it first.
                                    // The warped image is shared under the transition name
                                    // transitionTo.
                                    findNavController().navigate(
                                        R.id.pageFragment,
                                        bundleOf(
                                            "modifyFrom" to navArgs.modifyFrom
                                        ),
                                        navOptions {
                                            popUpTo(R.id.pageFragment) {
                                                inclusive = true
                                            }
                                        },
                                        FragmentNavigatorExtras(
                                            binding.transitionImage to "transitionTo"
                                        )
                                    )
                                }
                                // Modify flows leave the scan lists and currentIndex untouched;
                                // they pass the warped bitmap through the shared view model and
                                // open the modify-confirm screen.
                                CurrentScreen.CropProblemModify, CurrentScreen.CropSolutionModify, CurrentScreen.CropReTakeProblemModify, CurrentScreen.CropReTakeSolutionModify -> {
                                    binding.cropView.visibility = View.GONE
                                    binding.image.alpha = 0.3f
                                    binding.transitionImage.loadImage(warpedBitmap)
                                    binding.transitionImage.animate()
                                        .setDuration(500L)
                                        .alpha(0.8f)
                                        .withEndAction {
                                            if (!isFragmentInactive())
                                                binding.transitionImage.alpha = 0.8f
                                        }
                                        .start()
                                    delay(500L)

                                    val extras = FragmentNavigatorExtras(
                                        binding.transitionImage to "transitionTo"
                                    )
                                    // Set before navigating, so the confirm destination can read
                                    // it from the shared view model.
                                    scannerViewModel.cropBitmap = warpedBitmap
                                    findNavController().navigate(
                                        CropFragmentDirections.actionCropFragmentToCropModifyConfirmFragment(
                                            originalUri = scannerViewModel.getCurrentUri(),
                                            modifyFrom = navArgs.modifyFrom
                                        ),
                                        extras
                                    )
                                }
                                else -> {
                                    throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
                                }
                            }
                        }
                    }
                }
                // Updated even when isCropped is false or no bitmap is stored, so an ignored
                // confirm still starts a two-second window.
                confirmLastClickTime = currentTimeMillis
            }
        }

        // The toolbar arrow uses the same back handling as the system back press.
        binding.toolbar.setNavigationOnClickListener {
            handleBackPressed()
        }
    }
}
