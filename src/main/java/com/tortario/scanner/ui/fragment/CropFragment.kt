package com.tortario.scanner.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isLaidOut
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

/**
 * Crop step of the scanner flow. The Crop* value of the shared currentScreen picks the title,
 * which buttons show, and where back and confirm lead.
 */
@AndroidEntryPoint
class CropFragment : Hilt_CropFragment<FragCropBinding>(FragCropBinding::inflate) {

    @Inject
    lateinit var predictorInitializer: PredictorInitializer

    /**
     * Fresh captures drop the current scan and return to the matching camera screen. Modify
     * screens keep the scan. Any other screen is treated as an illegal state.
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
            CurrentScreen.CropProblemModify -> {
                scannerViewModel.setCurrentScreen(CurrentScreen.CropProblemModify)
            }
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
        // Pops only after currentScreen is set, so the screen underneath sees the new value.
        findNavController().popBackStack()
    }

    private val scannerViewModel: ScannerActivityViewModel by activityViewModels()
    private val cropViewModel by viewModels<CropFragViewModel>()

    private val currentScreen: CurrentScreen?
        get() = scannerViewModel.currentScreen.value

    private val navArgs by navArgs<CropFragmentArgs>()

    companion object {
        // A pageIndex equal to this leaves the image view's own width and height in place.
        private const val defaultIndex: Int = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init imageView
        viewLifecycleScope.launchCoroutine {
            CoilImage.with(requireContext()) {
                model { scannerViewModel.getCurrentUri() }
                bitmapListener { object: CoilImage.BitmapLoadListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        // Index 0 of cropPoints holds a mutable ARGB_8888 copy of the loaded
                        // image. Confirm reads that slot and does nothing while it is empty.
                        cropViewModel.cropPoints.add(0, bitmap.copy(Bitmap.Config.ARGB_8888, true))
                        binding.g.setImageBitmap(bitmap)

                        viewLifecycleScope.launchCoroutine {
                            val result = cropViewModel.getScanRectUseCase(predictorInitializer.get(), original = bitmap)
                            // updateCorners needs a measured crop view. If no layout has happened
                            // yet, or one is pending, the corners wait for the next layout pass.
                            // The listener removes itself, so it runs once.
                            if (!binding.e.isLaidOut || binding.e.isLayoutRequested) {
                                binding.e.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                        v.removeOnLayoutChangeListener(this)
                                        binding.e.updateCorners(result, true)
                                        binding.e.visibility = View.VISIBLE
                                    }
                                })
                            } else {
                                binding.e.updateCorners(result, true)
                                binding.e.visibility = View.VISIBLE
                            }

                            // Set only after the detection result is requested and the corners are
                            // applied or queued. Until then confirm ignores clicks.
                            cropViewModel.isCropped = true
                        }
                    }

                    override fun onError() { }
                } }
            }
        }

        binding.j.navigationIcon?.setTint(Color.WHITE)

        if (binding.f.isLaidOut && !binding.f.isLayoutRequested) {
            // Height of a 3:4 portrait frame at the container's width. For example, width 1080
            // gives 1440. The image layout changes only when the container is shorter than that.
            val maxHeight = (binding.f.width / 3f) * 4
            if (binding.f.height < maxHeight) {
                val layoutParams = binding.g.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.F = 0f
                layoutParams.k = ConstraintLayout.LayoutParams.UNSET

                // Only when pageIndex is not defaultIndex are width and height replaced by
                // pageIndex and retryCount.
                if (scannerViewModel.pageIndex != defaultIndex) {
                    layoutParams.width = scannerViewModel.pageIndex
                    layoutParams.height = scannerViewModel.retryCount
                    layoutParams.G = null
                }

                binding.g.layoutParams = layoutParams
                binding.b.setBottomPadding(5.dipIntToPx().toInt())
            }
        } else {
            // Same adjustment as the branch above, deferred to the first layout and run once. Keep
            // both branches in step.
            binding.f.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    val maxHeight = (binding.f.width / 3f) * 4
                    if (binding.f.height < maxHeight) {
                        val layoutParams = binding.g.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.F = 0f
                        layoutParams.k = ConstraintLayout.LayoutParams.UNSET

                        if (scannerViewModel.pageIndex != defaultIndex) {
                            layoutParams.width = scannerViewModel.pageIndex
                            layoutParams.height = scannerViewModel.retryCount
                            layoutParams.G = null
                        }

                        binding.g.layoutParams = layoutParams
                        binding.b.setBottomPadding(5.dipIntToPx().toInt())
                    }
                }
            })
        }

        when(currentScreen) {
            CurrentScreen.CropSolution -> {
                // Fresh captures show the retake button (h). Modify screens show the cancel button
                // (c) in its place.
                binding.i.text = getText(R.string.scanner_crop_solution)
                binding.h.visibility = View.VISIBLE
                binding.c.visibility = View.INVISIBLE
            }
            CurrentScreen.CropProblem -> {
                binding.i.text = getText(R.string.scanner_crop_problem)
                binding.h.visibility = View.VISIBLE
                binding.c.visibility = View.INVISIBLE
            }
            CurrentScreen.CropProblemModify, CurrentScreen.CropSolutionModify, CurrentScreen.CropReTakeSolutionModify, CurrentScreen.CropReTakeProblemModify -> {
                binding.i.text = getText(R.string.scanner_crop_modify_title)
                binding.h.visibility = View.INVISIBLE
                binding.c.visibility = View.VISIBLE
            }
            else -> {
                throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
            }
        }

        // Confirm is enabled only while the crop view reports a valid quadrilateral.
        binding.e.eventListener = object : ImageCropView.EventListener {
            override fun onQuadrilateralValid(valid: Boolean) {
                binding.d.isEnabled = valid
            }
            override fun onCornersChanged() { }
        }

        // clicks within 2 seconds of the last handled one are ignored
        var retryLastClickTime = 0L
        binding.h.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp moves only when a click is handled. Retry, cancel and confirm each
            // keep their own timer.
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
                retryLastClickTime = currentTimeMillis
            }
        }

        // Cancel throttles independently of retry, using the same 2-second window.
        var cancelLastClickTime = 0L
        binding.c.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - cancelLastClickTime >= 2000L) {
                handleBackPressed()
                cancelLastClickTime = currentTimeMillis
            }
        }

        // confirm the crop and move on
        var confirmLastClickTime = 0L
        binding.d.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp is updated even when nothing is cropped yet. A click made before
            // detection finishes still blocks confirm for 2 seconds.
            if (currentTimeMillis - confirmLastClickTime >= 2000L) {
                if (cropViewModel.isCropped) {
                    // warp the loaded image with the corners chosen in the crop view
                    val croppedBitmap = cropViewModel.cropPoints.getOrNull(0)
                    if (croppedBitmap != null) {
                        // The corners are moved from view coordinates to the bitmap's pixel size,
                        // because the warp runs on the full-size copy.
                        val result = binding.e.scaleCorners(croppedBitmap.width, croppedBitmap.height)
                        val warpedBitmap = cropViewModel.warpBitmap(croppedBitmap, result)

                        viewLifecycleScope.launchCoroutine {
                            when(currentScreen) {
                                CurrentScreen.CropProblem, CurrentScreen.CropSolution -> {
                                    when(currentScreen) {
                                        CurrentScreen.CropProblem -> {
                                            // currentIndex must point at an existing scan in the
                                            // list for this screen. The warped image is stored on
                                            // that scan before upload.
                                            scannerViewModel.problemScans[scannerViewModel.currentIndex].cropBitmap = warpedBitmap
                                            scannerViewModel.uploadCroppedBitmap(requireContext(), scannerViewModel.problemScans[scannerViewModel.currentIndex])
                                        }
                                        CurrentScreen.CropSolution -> {
                                            scannerViewModel.solutionScans[scannerViewModel.currentIndex].cropBitmap = warpedBitmap
                                            scannerViewModel.uploadCroppedBitmap(requireContext(), scannerViewModel.solutionScans[scannerViewModel.currentIndex])
                                        }
                                        else -> throw IllegalStateException("Check CurrentScreen now - ${scannerViewModel.currentScreen.value}")
                                    }
                                    binding.e.visibility = View.GONE
                                    // The original is dimmed while the warped result fades in over
                                    // it.
                                    binding.g.alpha = 0.3f
                                    binding.k.loadImage(warpedBitmap)
                                    binding.k.animate()
                                        .setDuration(500L)
                                        .alpha(0.8f)
                                        .withEndAction {
                                            // The end action can run after the view is torn down.
                                            // In that case the binding is not touched.
                                            if (!isFragmentInactive())
                                                binding.k.alpha = 0.8f
                                        }
                                        .start()
                                    // Waits as long as the fade, so navigation starts once the
                                    // animation is done.
                                    delay(500L)

                                    // go on with the next page
                                    scannerViewModel.currentIndex += 1
                                    // currentScreen is read again after the delay, while it still
                                    // holds the crop screen that led here.
                                    if (currentScreen == CurrentScreen.CropProblem) {
                                        scannerViewModel.setCurrentScreen(CurrentScreen.CameraTakeProblem)
                                    } else {
                                        scannerViewModel.setCurrentScreen(CurrentScreen.CameraTakeSolution)
                                    }
                                    findNavController().navigate(
                                        R.id.pageFragment,
                                        bundleOf(
                                            "modifyFrom" to navArgs.modifyFrom
                                        ),
                                        navOptions {
                                            // Clears any existing pageFragment so only one copy
                                            // sits on the back stack.
                                            popUpTo(R.id.pageFragment) {
                                                inclusive = true
                                            }
                                        },
                                        FragmentNavigatorExtras(
                                            binding.k to "transitionTo"
                                        )
                                    )
                                }
                                CurrentScreen.CropProblemModify, CurrentScreen.CropSolutionModify, CurrentScreen.CropReTakeProblemModify, CurrentScreen.CropReTakeSolutionModify -> {
                                    binding.e.visibility = View.GONE
                                    binding.g.alpha = 0.3f
                                    binding.k.loadImage(warpedBitmap)
                                    binding.k.animate()
                                        .setDuration(500L)
                                        .alpha(0.8f)
                                        .withEndAction {
                                            if (!isFragmentInactive())
                                                binding.k.alpha = 0.8f
                                        }
                                        .start()
                                    delay(500L)

                                    val extras = FragmentNavigatorExtras(
                                        binding.k to "transitionTo"
                                    )
                                    // The result goes through the activity view model rather than
                                    // nav arguments, and is set before navigating so the confirm
                                    // screen can read it.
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
                confirmLastClickTime = currentTimeMillis
            }
        }

        binding.j.setNavigationOnClickListener {
            handleBackPressed()
        }
    }
}
